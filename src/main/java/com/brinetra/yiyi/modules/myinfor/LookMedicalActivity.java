/*
 * Shows a read-only view of a patient's medical-condition application. When the activity's views
 * are set up, it requests the record once. initViews then stores the bean and parses the JSON text
 * in noAgreeReason into the reason object before the section builders run, because each builder
 * reads its own flag from that object. initState is the shared styling rule: review state 1 marks
 * a section pending, otherwise flag "1" marks it passing and anything else failing. Sections with
 * null or empty picture lists are hidden, and tapping a picture opens ViewPagerActivity at that
 * picture.
 */
package com.brinetra.yiyi.modules.myinfor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brinetra.yiyi.App;
import com.brinetra.yiyi.BaseActivity;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.ViewPagerActivity;
import com.brinetra.yiyi.custom.deletable.DeletableImageView;
import com.brinetra.yiyi.database.beans.Response;
import com.brinetra.yiyi.modules.followup.adapter.TablePictureAdapter;
import com.brinetra.yiyi.modules.myinfor.bean.LookMedicalBean;
import com.brinetra.yiyi.modules.myinfor.view.CircleImageView;
import com.brinetra.yiyi.utils.MessageUtils;
import com.brinetra.yiyi.utils.ufille.UFileOptions;

import java.util.ArrayList;

import butterknife.BindView;
import retrofit2.Call;

/**
 * Its onClick handles only the back button id; picture taps go through the separate listener
 * fields declared further down.
 */
public class LookMedicalActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Starts the single network load; nothing else in this class triggers it, so the views are
        // filled only from its callback.
        init();
    }

    private void init() {
        lookMedical();
    }

    @Override
    public void onClick(View view) {
        // Any id other than the back button falls through with no effect.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    private void lookMedical() {
        // The request is asynchronous; the callback alone decides whether the detail sections or
        // the empty panel end up visible.
        service.getDjmMedicineInfo().enqueue(new retrofit2.Callback<Response<LookMedicalBean>>() {

            @Override
            public void onResponse(Call<Response<LookMedicalBean>> call,
                                   retrofit2.Response<Response<LookMedicalBean>> response) {
                Response<LookMedicalBean> body = response.body();
                try {
                    // Result codes 0 and 6 count as success. Since && binds tighter than ||, this
                    // reads body == null || (result is neither 0 nor 6). On that path the empty
                    // panel shows the server's desc, or the fixed fallback text when there is no
                    // body.
                    if (body == null || body.result != 0 && body.result != 6) {
                        empty.setVisibility(View.VISIBLE);
                        String desc = body != null ? body.desc : "暂无医学条件详情";
                        content.setText(desc);
                    } else {
                        // Any exception thrown while filling the views, such as one from a null
                        // nested field in data, is caught below, even if some sections were
                        // already filled.
                        initViews(body.data);
                        // With result 6 the data is still shown, but the result_reason view is
                        // hidden.
                        if (body.result == 6) {
                            resultReason.setVisibility(View.GONE);
                        }
                    }
                }catch (Exception e){
                    // Same fallback as the non-success branch, so a render that fails partway ends
                    // with the empty panel visible and its message set.
                    empty.setVisibility(View.VISIBLE);
                    String desc = body != null ? body.desc : "暂无医学条件详情";
                    content.setText(desc);
                }

            }

            @Override
            public void onFailure(Call<Response<LookMedicalBean>> call, Throwable t) {
                // On a network or conversion failure no server text exists, so the shared
                // connection-error message is shown instead.
                empty.setVisibility(View.VISIBLE);
                content.setText(MessageUtils.CONN_ERROR);
            }
        });
    }

    @Override
    public int getContentViewId() {
        // Every view bound with @BindView in this class must exist in this layout, because
        // ButterKnife's required bindings fail when an id is missing.
        return R.layout.activity_look_medical;
    }


    /**
     * Views bound by ButterKnife from the layout returned by getContentViewId; the callback writes
     * into them, so binding must have happened before the response arrives.
     */
    @BindView(R.id.re_pp_bg)
            RelativeLayout relPp;
    @BindView(R.id.ll_head_bg)
        RelativeLayout llTitle;
    @BindView(R.id.medical_photo_iv)
    CircleImageView medicalPhotoIv;
    @BindView(R.id.medical_name_tv)
    TextView medicalNameTv;
    @BindView(R.id.serial_number_tv)
    TextView serialNumberTv;
    @BindView(R.id.medical_project_tv)
    TextView medicalProjectTv;
    @BindView(R.id.medical_age_tv)
    TextView medicalAgeTv;
    @BindView(R.id.media_phone)
    TextView mediaPhone;
    @BindView(R.id.media_address)
    TextView mediaAddress;
    @BindView(R.id.remedy_time)
    TextView remedyTime;
    @BindView(R.id.medical_definite)
    TextView medicalDefinite;
    @BindView(R.id.medical_qualified)
    TextView medicalQualified;
    @BindView(R.id.iv_medical_correct)
    ImageView ivMedicalCorrect;
    @BindView(R.id.kidney_layout)
    LinearLayout kidneyLayout;
    @BindView(R.id.zhenduan_list)
    RecyclerView zhenduanList;
    @BindView(R.id.beforeBg)
    ViewGroup beforeBg;
    @BindView(R.id.beforeList)
    RecyclerView beforeList;
    @BindView(R.id.beforeStatus)
    TextView beforeStatus;
    @BindView(R.id.iconBeforeStatus)
    ImageView iconBeforeStatus;
    @BindView(R.id.afterBg)
    ViewGroup afterBg;
    @BindView(R.id.afterList)
    RecyclerView afterList;
    @BindView(R.id.afterStatus)
    TextView afterStatus;
    @BindView(R.id.iconAfterStatus)
    ImageView iconAfterStatus;
    @BindView(R.id.iconLiverStatus)
    ImageView iconLiverStatus;
    @BindView(R.id.liverStatus)
    TextView liverStatus;
    @BindView(R.id.liverList)
    RecyclerView liverList;
    @BindView(R.id.liverLayout)
    RelativeLayout liverLayout;
    RelativeLayout liverTitle;
    @BindView(R.id.kindlyBclc)
    TextView kindlyBclc;
    @BindView(R.id.isHcc)
    TextView isHcc;
    @BindView(R.id.isRcc)
    TextView isRcc;
    @BindView(R.id.diseaseName)
    TextView diseaseName;
    @BindView(R.id.isConform)
    TextView isConform;
    @BindView(R.id.dose)
    TextView dose;
    @BindView(R.id.curativeMedical)
            TextView curativeMedical;
    @BindView(R.id.six_select_one)
            ViewGroup sixSelectOne;


    @BindView(R.id.tumorList)
            RecyclerView tumorList;
    @BindView(R.id.tumorStatus)
            TextView tumorStatus;
    @BindView(R.id.iconTumorStatus)
            ImageView iconTumorStatus;

    @BindView(R.id.surgicalLayout)
            ViewGroup surgicalLayout;
    @BindView(R.id.surgicalList)
            RecyclerView surgicalList;
    @BindView(R.id.surgicalStatus)
            TextView surgicalStatus;
    @BindView(R.id.iconSurgicalStatus)
            ImageView iconSurgicalStatus;
    @BindView(R.id.liverGroup)
            ViewGroup liverGroup;

    @BindView(R.id.mergeList)
            RecyclerView mergeList;
    @BindView(R.id.mergeStatus)
            TextView mergeStatus;
    @BindView(R.id.iconMergeStatus)
            ImageView iconMergeStatus;
    @BindView(R.id.mergeLayout)
            ViewGroup mergeLayout;
    /**
     * Holds the last bean passed to initViews so beforePhotoClick and afterPhotoClick can read
     * image paths later; null until initViews runs.
     */
    LookMedicalBean bean;
    @BindView(R.id.metastasisList)
            RecyclerView metastasisList;
    @BindView(R.id.metastasisStatus)
            TextView metastasisStatus;
    @BindView(R.id.iconMetastasisStatus)
            ImageView iconMetastasisStatus;
    @BindView(R.id.metastasisLayout)
            ViewGroup metastasisLayout;

    @BindView(R.id.otherList)
    RecyclerView otherList;

    @BindView(R.id.otherLayout)
    LinearLayout otherLayout;

    /**
     * The reason parse must come before the section builders, since they all read flags from
     * reason. For example, noAgreeReason {"isHccReport":"1"} gives reason.isHccReport "1", so a
     * liver record whose state is not 1 shows its diagnosis section as qualified. When reason is
     * null, every reader falls back to an empty flag, which initState treats as unqualified.
     */
    public void initViews(LookMedicalBean bean) {
        this.bean = bean;
        // TextUtils.isEmpty covers both null and "", so a missing reason string skips parsing and
        // leaves reason as the bean delivered it.
        if (!TextUtils.isEmpty(bean.djmmedicineinfo.noAgreeReason)) {
            bean.djmmedicineinfo.reason = JSON.parseObject(bean.djmmedicineinfo.noAgreeReason, LookMedicalBean.NoAgreeReason.class);
        }
        initHeader(bean);
        initZhenduan(bean);
        initBefore(bean);
        initCtAfter(bean);
        initLiver(bean);
        initText(bean);
        initSixSelectOne(bean);
    }
    /**
     * Hidden only for result code 6; otherwise it keeps the visibility the layout gives it.
     */
    @BindView(R.id.result_reason)
            View resultReason;
    /**
     * Mixes two sources. Photo, name and project label come from the logged-in user in App.users,
     * while id, age, phone, address and start time come from the fetched record.
     */
    public void initHeader(LookMedicalBean bean) {
        Log.d("tag", "photo = "+App.users.photo);

        // The image URL is built by UFileOptions.getAuthUrl from the stored photo path, and the
        // placeholder shows while the load is in progress.
        Glide.with(this)
                .load(UFileOptions.getAuthUrl(App.users.photo))
                .diskCacheStrategy(DiskCacheStrategy.ALL)// 缓存源资源和转换后的资源
                .placeholder(R.mipmap.photo)
                .into(medicalPhotoIv);
        medicalNameTv.setText(App.users.name);
        serialNumberTv.setText("编号:" + bean.djmmedicineinfo.patientId);
        // diseaseId 1 picks the liver-cancer project label; any other value picks the kidney one.
        if (App.users.diseaseId == 1) {
            medicalProjectTv.setText("多吉美肝癌援助项目");
        } else {
            medicalProjectTv.setText("多吉美肾癌援助项目");
        }
        medicalAgeTv.setText(bean.djmmedicineinfo.cpapPatientInfo.getAge());
        mediaPhone.setText(bean.djmmedicineinfo.cpapPatientInfo.telephone);
        mediaAddress.setText(bean.djmmedicineinfo.cpapPatientInfo.address);
        remedyTime.setText("多吉美治疗开始时间  " + bean.djmmedicineinfo.getBeginCureTimeString());
    }

    /**
     * empty and content together form the fallback panel that the request callback uses for errors
     * and non-success results.
     */
    @BindView(R.id.empty)
            FrameLayout empty;
    @BindView(R.id.content)
            TextView content;
    /**
     * Record diseaseId 2 is treated as kidney cancer and reads the isRccReport flag; every other
     * value is treated as liver cancer and reads isHccReport. For example, diseaseId 2, state 3
     * and isRccReport "0" give the unqualified text with the failed color, icon and background.
     */
    public void initZhenduan(LookMedicalBean bean) {

        int diseaseId = bean.djmmedicineinfo.diseaseId;

        if (diseaseId == 2) {
            medicalDefinite.setText("确诊肾癌的诊断材料");
            String isRccReport = "";
            if (bean.djmmedicineinfo.reason != null) {
                isRccReport = bean.djmmedicineinfo.reason.isRccReport;
            }
            initState(medicalQualified, ivMedicalCorrect, kidneyLayout, isRccReport, bean.djmmedicineinfo.state);
        } else {
            medicalDefinite.setText("确诊肝癌的诊断材料");
            String isHccReport = "";
            if (bean.djmmedicineinfo.reason != null) {
                isHccReport = bean.djmmedicineinfo.reason.isHccReport;
            }
            initState(medicalQualified, ivMedicalCorrect, kidneyLayout, isHccReport, bean.djmmedicineinfo.state);
        }
        // kidneyLayout has already been styled by initState above. With no reports, the whole block
        // is hidden instead of showing an empty list.
        if (bean.ReportList != null && !bean.ReportList.isEmpty()){

            // Pictures scroll sideways; the same horizontal manager setup is repeated for each
            // picture list in this class.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            zhenduanList.setLayoutManager(linearLayoutManager);

            // Every picture adapter here gets the shared photoClick listener, so a tap on any
            // picture opens the full-screen pager.
            TablePictureAdapter adapter = new TablePictureAdapter(this, bean.ReportList, Glide.with(this), photoClick);
            zhenduanList.setAdapter(adapter);
        }else {
            kidneyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike initZhenduan, this attaches the adapter before the empty check. An empty or null list
     * therefore still gets an adapter, while its section is hidden at the end.
     */
    public void initBefore(LookMedicalBean bean) {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        beforeList.setLayoutManager(linearLayoutManager);

        TablePictureAdapter adapter = new TablePictureAdapter(this, bean.beforeImagList, Glide.with(this), photoClick);
        beforeList.setAdapter(adapter);


        String reasonStr = "";
        if (bean.djmmedicineinfo.reason != null) {
            reasonStr = bean.djmmedicineinfo.reason.isBeforeImaging;
        }

        // Styling runs before the hide below, so the hide always wins for an empty list.
        initState(beforeStatus, iconBeforeStatus, beforeBg, reasonStr, bean.djmmedicineinfo.state);

        if (bean.beforeImagList == null || bean.beforeImagList.isEmpty()) {
            beforeBg.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the pager on a one-element list built from the record's beforeImaging path, at
     * position 0. It reads the bean field, which is null until initViews has stored it.
     */
    public View.OnClickListener beforePhotoClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ArrayList<String> photoList = new ArrayList<>();
            photoList.add(bean.djmmedicineinfo.beforeImaging);
            Intent intent = new Intent(LookMedicalActivity.this, ViewPagerActivity.class);
            intent.putStringArrayListExtra("PHOTO_LIST_KEY", photoList);
            intent.putExtra("POSITION_KEY", 0);
            startActivity(intent);
        }
    };

    /**
     * Same as beforePhotoClick, but uses the record's afterImaging path.
     */
    public View.OnClickListener afterPhotoClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ArrayList<String> photoList = new ArrayList<>();
            photoList.add(bean.djmmedicineinfo.afterImaging);
            Intent intent = new Intent(LookMedicalActivity.this, ViewPagerActivity.class);
            intent.putStringArrayListExtra("PHOTO_LIST_KEY", photoList);
            intent.putExtra("POSITION_KEY", 0);
            startActivity(intent);
        }
    };

    /**
     * Expects the tapped view to be a DeletableImageView whose attached object is a
     * TablePictureAdapter.PhotoInfo. That object carries the whole picture list and the tapped
     * index, so the pager receives the full list and starts at the tapped picture.
     */
    public View.OnClickListener photoClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            TablePictureAdapter.PhotoInfo photoInfo = (TablePictureAdapter.PhotoInfo) ((DeletableImageView) view).getObj();
            Intent intent = new Intent(LookMedicalActivity.this, ViewPagerActivity.class);
            intent.putStringArrayListExtra("PHOTO_LIST_KEY", (ArrayList<String>) photoInfo.photoList);
            intent.putExtra("POSITION_KEY", photoInfo.position);
            startActivity(intent);
        }
    };

    /**
     * Styles the after-imaging section first and hides it at the end when its list is null or
     * empty, so the empty case ends hidden whatever the flag says.
     */
    public void initCtAfter(LookMedicalBean bean) {
        String reasonStr = "";
        if (bean.djmmedicineinfo.reason != null) {
            reasonStr = bean.djmmedicineinfo.reason.isAfterImaging;
        }
        initState(afterStatus, iconAfterStatus, afterBg, reasonStr, bean.djmmedicineinfo.state);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        afterList.setLayoutManager(linearLayoutManager);

        TablePictureAdapter adapter = new TablePictureAdapter(this, bean.afterImagList, Glide.with(this), photoClick);
        afterList.setAdapter(adapter);

        if (bean.afterImagList == null || bean.afterImagList.isEmpty()) {
            afterBg.setVisibility(View.GONE);
        }
    }

    /**
     * Liver-function results can appear only for records whose diseaseId is not 2, and even then
     * only when LiverFunctionTestSheetList has entries. The adapter is attached in every case,
     * including diseaseId 2, where the section stays hidden.
     */
    public void initLiver(LookMedicalBean bean) {
        if(bean.djmmedicineinfo.diseaseId == 2){
            liverLayout.setVisibility(View.GONE);
        } else{
            liverLayout.setVisibility(View.VISIBLE);
            String liverFunction = "";
            if (bean.djmmedicineinfo.reason != null) {
                liverFunction = bean.djmmedicineinfo.reason.isLaboratoryReport;
            }
            // The isLaboratoryReport flag drives this section's pass or fail styling.
            initState(liverStatus, iconLiverStatus, liverLayout, liverFunction, bean.djmmedicineinfo.state);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        liverList.setLayoutManager(linearLayoutManager);

        TablePictureAdapter adapter = new TablePictureAdapter(this, bean.LiverFunctionTestSheetList, Glide.with(this), photoClick);
        liverList.setAdapter(adapter);

        // This can override the VISIBLE set above, so a liver record without sheets ends hidden.
        if (bean.LiverFunctionTestSheetList == null || bean.LiverFunctionTestSheetList.isEmpty()) {
            liverLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the text conclusions. Unlike the sections above, the disease branch here uses
     * App.users.diseaseId, not the record's diseaseId. With state 1 every field gets the
     * pending-approval text; any other state shows the BCLC stage or the yes/no flags from reason.
     */
    public void initText(LookMedicalBean bean) {


        if (bean.djmmedicineinfo.state == 1) {
            isHcc.setText("待审批");
            if (App.users.diseaseId == 1) {
                kindlyBclc.setText("BCLC分期");
                isRcc.setText("待审批");
                diseaseName.setText("疾病诊断为肝细胞癌");
            } else {
                kindlyBclc.setText("肾癌扩大患者");
                diseaseName.setText("疾病诊断为肾细胞癌");
                if (bean.djmmedicineinfo.isRccReport ==1){
                    isRcc.setText("待审批");
                } else {
                    isRcc.setText("待审批");
                }
            }
            isConform.setText("待审批");
            dose.setText("待审批");

        } else {

            if (App.users.diseaseId == 1) {
                kindlyBclc.setText("BCLC分期");
                // For liver records the isRcc view shows the raw bclcStage string, with the label
                // above it set to BCLC stage.
                isRcc.setText(bean.djmmedicineinfo.bclcStage);
                diseaseName.setText("疾病诊断为肝细胞癌");
                String isConfirm = "";
                if (bean.djmmedicineinfo.reason != null) {
                    isConfirm = bean.djmmedicineinfo.reason.isConfirm;
                }

                // Mapping used for each yes/no field here: "1" gives 是 (yes), null or empty clears
                // the field, and anything else gives 否 (no). For example, isConfirm "0" shows 否.
                if ("1".equals(isConfirm)) {
                    isHcc.setText("是");
                } else if (TextUtils.isEmpty(isConfirm)) {
                    isHcc.setText("");
                } else {
                    isHcc.setText("否");
                }


            } else {

                kindlyBclc.setText("肾癌扩大患者");
                diseaseName.setText("疾病诊断为肾细胞癌");

                String isConfirm = "";
                if (bean.djmmedicineinfo.reason != null) {
                    isConfirm = bean.djmmedicineinfo.reason.isConfirm;
                }

                if ("1".equals(isConfirm)) {
                    isHcc.setText("是");
                } else if (TextUtils.isEmpty(isConfirm)) {
                    isHcc.setText("");
                } else {
                    isHcc.setText("否");
                }


                // Kidney records fill isRcc from isRenalCellCarcinoma with the same yes, blank and
                // no mapping.
                String rcc = "";
                if (bean.djmmedicineinfo.reason != null) {
                    rcc = bean.djmmedicineinfo.reason.isRenalCellCarcinoma;
                }

                if ("1".equals(rcc)) {
                    isRcc.setText("是");
                } else if (TextUtils.isEmpty(rcc)) {
                    isRcc.setText("");
                } else {
                    isRcc.setText("否");
                }
            }
            // Here an empty or null flag sets no text at all, so isConform keeps its previous text
            // instead of being cleared like the fields above.
            String conform = "";
            if (bean.djmmedicineinfo.reason != null) {
                conform = bean.djmmedicineinfo.reason.isConform;
            }

            if ("1".equals(conform)) {
                isConform.setText("是");
            } else if (!TextUtils.isEmpty(conform)) {
                isConform.setText("否");
            }

            // The raw dose string serves only as a presence check; the displayed text comes from
            // getDoseUnitString.
            if (TextUtils.isEmpty(bean.djmmedicineinfo.dose)) {
                dose.setText("");
            } else {
                dose.setText(bean.djmmedicineinfo.getDoseUnitString());
            }

        }
    }

    /**
     * Shared section styling. Review state 1 overrides the flag and gives the pending text, okay
     * colors and a hidden icon. For any other state the flag decides: "1" gives qualified with the
     * okay icon and background, and anything else, null and empty included, gives unqualified with
     * the failed icon and background. For example, state 2 with a null flag shows unqualified.
     */
    public void initState(TextView textView, ImageView imageView, ViewGroup layout, String data, int state) {
        if (state == 1) {
            textView.setText("待审核");
            textView.setTextColor(getResources().getColor(R.color.state_okay));
            imageView.setVisibility(View.GONE);
            layout.setBackgroundColor(getResources().getColor(R.color.state_okay_bg));
        } else {
            if ("1".equals(data)) {
                textView.setText("合格");
                textView.setTextColor(getResources().getColor(R.color.state_okay));
                imageView.setImageResource(R.mipmap.state_okay_image);
                layout.setBackgroundColor(getResources().getColor(R.color.state_okay_bg));
            } else {
                textView.setText("不合格");
                textView.setTextColor(getResources().getColor(R.color.state_faild));
                imageView.setImageResource(R.mipmap.state_faild_image);
                layout.setBackgroundColor(getResources().getColor(R.color.state_faild_bg));
            }
        }
    }

    /**
     * Builds the optional situation group. When hasSituationList is 1 the group is shown, and each
     * of its six sections appears only if its picture list is non-empty, styled by initState with
     * its own reason flag. Any other value hides the whole group. The other-pictures section at
     * the end is handled whatever the flag is.
     */
    public void initSixSelectOne(LookMedicalBean bean) {

        // Layout managers must be in place before the adapters below are attached; all six lists
        // get one even when the group ends hidden.
        initRecyclerView();

        if(bean.hasSituationList == 1){  // =1 显示

            sixSelectOne.setVisibility(View.VISIBLE);

            // situationList is read without a null check, so this branch requires the server to
            // send it whenever hasSituationList is 1.
            if (bean.situationList.RuptureOfLiverTumor == null || bean.situationList.RuptureOfLiverTumor.isEmpty()){
                // An empty tumor list hides liverGroup, the container of tumorList, not the
                // liver-function section.
                liverGroup.setVisibility(View.GONE);
            }else {
                TablePictureAdapter adapter = new TablePictureAdapter(this, bean.situationList.RuptureOfLiverTumor, Glide.with(this), photoClick);
                tumorList.setAdapter(adapter);
                String tumourRupture = "";
                if (bean.djmmedicineinfo.reason != null) {
                    tumourRupture = bean.djmmedicineinfo.reason.isTumourRupture;
                }
                // Styling is applied only in the non-empty branch, so hidden sections are never
                // styled.
                initState(tumorStatus, iconTumorStatus, liverGroup, tumourRupture, bean.djmmedicineinfo.state);
            }

            if (bean.situationList.afterAfp == null || bean.situationList.afterAfp.isEmpty()){
                afterAfp.setVisibility(View.GONE);
            }else {
                TablePictureAdapter adapter = new TablePictureAdapter(this, bean.situationList.afterAfp, Glide.with(this), photoClick);
                afterAfpList.setAdapter(adapter);
                String postoperationAfp = "";
                if (bean.djmmedicineinfo.reason != null) {
                    postoperationAfp = bean.djmmedicineinfo.reason.isPostoperationAfp;
                }
                initState(afterAfpStatus, iconAfterAfpStatus, afterAfp, postoperationAfp, bean.djmmedicineinfo.state);
            }

            if (bean.situationList.PositiveSurgicalMargins == null || bean.situationList.PositiveSurgicalMargins.isEmpty()){
                surgicalLayout.setVisibility(View.GONE);
            }else {
                TablePictureAdapter adapter = new TablePictureAdapter(this, bean.situationList.PositiveSurgicalMargins, Glide.with(this), photoClick);
                surgicalList.setAdapter(adapter);
                String positiveSurgicalMargins = "";
                if (bean.djmmedicineinfo.reason != null) {
                    positiveSurgicalMargins = bean.djmmedicineinfo.reason.isCutPositive;
                }
                initState(surgicalStatus, iconSurgicalStatus, surgicalLayout, positiveSurgicalMargins, bean.djmmedicineinfo.state);
            }

            if (bean.situationList.merge == null || bean.situationList.merge.isEmpty()){
                mergeLayout.setVisibility(View.GONE);
            }else {
                TablePictureAdapter adapter = new TablePictureAdapter(this, bean.situationList.merge, Glide.with(this), photoClick);
                mergeList.setAdapter(adapter);
                String merge = "";
                if (bean.djmmedicineinfo.reason != null) {
                    merge = bean.djmmedicineinfo.reason.isMergerVessel;
                }
                initState(mergeStatus, iconMergeStatus, mergeLayout, merge, bean.djmmedicineinfo.state);
            }

            if (bean.situationList.LymphNodeMetastasis == null || bean.situationList.LymphNodeMetastasis.isEmpty()){
                metastasisLayout.setVisibility(View.GONE);
            }else {
                TablePictureAdapter adapter = new TablePictureAdapter(this, bean.situationList.LymphNodeMetastasis, Glide.with(this), photoClick);
                metastasisList.setAdapter(adapter);
                String lymphNodeMetastasis = "";
                if (bean.djmmedicineinfo.reason != null) {
                    lymphNodeMetastasis = bean.djmmedicineinfo.reason.isLymphaticTransfer;
                }
                initState(metastasisStatus, iconMetastasisStatus, metastasisLayout, lymphNodeMetastasis, bean.djmmedicineinfo.state);
            }

            if (bean.situationList.afterDsa == null || bean.situationList.afterDsa.isEmpty()){
                afterDsaLayout.setVisibility(View.GONE);
            }else {
                TablePictureAdapter adapter = new TablePictureAdapter(this, bean.situationList.afterDsa, Glide.with(this), photoClick);
                afterDsaList.setAdapter(adapter);
                String postoperationDsa = "";
                if (bean.djmmedicineinfo.reason != null) {
                    postoperationDsa = bean.djmmedicineinfo.reason.isPostoperationDsa;
                }
                initState(afterDsaStatus, iconAfterDsaStatus, afterDsaLayout, postoperationDsa, bean.djmmedicineinfo.state);
            }
        } else{
            sixSelectOne.setVisibility(View.GONE);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        otherList.setLayoutManager(linearLayoutManager);

        // The adapter is attached even when otherList is null or empty; visibility alone decides
        // what the user sees.
        TablePictureAdapter adapter = new TablePictureAdapter(this, bean.otherList, Glide.with(this), photoClick);
        otherList.setAdapter(adapter);

        if (bean.otherList == null || bean.otherList.isEmpty()){
            otherLayout.setVisibility(View.GONE);
        } else{
            // Unlike the other sections, this one is set back to VISIBLE explicitly when pictures
            // exist.
            otherLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each of the six situation lists gets its own horizontal LinearLayoutManager, because a
     * layout manager instance can be attached to only one RecyclerView at a time.
     */
    public void initRecyclerView(){
        LinearLayoutManager tumorManager = new LinearLayoutManager(this);
        tumorManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tumorList.setLayoutManager(tumorManager);

        LinearLayoutManager afterAfpManager = new LinearLayoutManager(this);
        afterAfpManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        afterAfpList.setLayoutManager(afterAfpManager);

        LinearLayoutManager surgicalManager = new LinearLayoutManager(this);
        surgicalManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        surgicalList.setLayoutManager(surgicalManager);

        LinearLayoutManager afterDsaManager = new LinearLayoutManager(this);
        afterDsaManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        afterDsaList.setLayoutManager(afterDsaManager);

        LinearLayoutManager mergeManager = new LinearLayoutManager(this);
        mergeManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mergeList.setLayoutManager(mergeManager);

        LinearLayoutManager metastasisManager = new LinearLayoutManager(this);
        metastasisManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        metastasisList.setLayoutManager(metastasisManager);
    }

    /**
     * Bindings for the afterAfp and afterDsa situation sections, used by initSixSelectOne and
     * initRecyclerView; where they are declared has no effect on binding.
     */
    @BindView(R.id.ll_six_one_after_afp)
    ViewGroup afterAfp;
    @BindView(R.id.ll_six_one_after_dsa)
    ViewGroup afterDsaLayout;
    @BindView(R.id.afterAfpList)
    RecyclerView afterAfpList;
    @BindView(R.id.afterDsaList)
    RecyclerView afterDsaList;
    @BindView(R.id.afterAfpStatus)
    TextView afterAfpStatus;
    @BindView(R.id.afterDsaStatus)
    TextView afterDsaStatus;
    @BindView(R.id.iconAfterAfpStatus)
    ImageView iconAfterAfpStatus;
    @BindView(R.id.iconAfterDsaStatus)
    ImageView iconAfterDsaStatus;
}
