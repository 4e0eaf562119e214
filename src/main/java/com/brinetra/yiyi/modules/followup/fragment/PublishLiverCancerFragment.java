/*
 * Runs the follow-up submission screen. The user attaches up to three imaging (CT) report images
 * and up to three liver-function report images, each with its own check date, and may also record
 * a short video. Submitting checks these against rules for the user's disease and state, which
 * come from the server config, then runs a liveness check and a server-side face comparison. Only
 * after both pass are the files uploaded one at a time through chained callbacks, in the order CT,
 * liver, video cover, video, and the form is posted. ctUrls, liverUrls and videoEntity, together
 * with ctIndex and liverIndex, carry the chain's state. isCT and isLiver record which list an
 * image-picker result belongs to.
 */
package com.brinetra.yiyi.modules.followup.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brinetra.yiyi.App;
import com.brinetra.yiyi.BaseFragment;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.SmallVideoPlayer;
import com.brinetra.yiyi.custom.deletable.DeletableImageView;
import com.brinetra.yiyi.custom.smallVideo.activity.SmallVideoRecordActivity;
import com.brinetra.yiyi.database.beans.AgentInfo;
import com.brinetra.yiyi.database.beans.Doctor;
import com.brinetra.yiyi.database.beans.Follow;
import com.brinetra.yiyi.database.beans.Response;
import com.brinetra.yiyi.eventbus.Event;
import com.brinetra.yiyi.modules.followup.activity.StrategyActivity;
import com.brinetra.yiyi.modules.followup.adapter.PictureAdapter;
import com.brinetra.yiyi.modules.followup.entity.AFPEntity;
import com.brinetra.yiyi.modules.followup.entity.AdditionMeaterial;
import com.brinetra.yiyi.modules.followup.entity.CtEntity;
import com.brinetra.yiyi.modules.followup.entity.FollowConfig;
import com.brinetra.yiyi.modules.followup.entity.IAttachment;
import com.brinetra.yiyi.modules.followup.entity.LiverEntity;
import com.brinetra.yiyi.modules.followup.entity.VideoEntity;
import com.brinetra.yiyi.modules.myinfor.FollowPatientSettingActivity;
import com.brinetra.yiyi.modules.network.FileService;
import com.brinetra.yiyi.modules.network.RESTService;
import com.brinetra.yiyi.utils.DialogUtils;
import com.brinetra.yiyi.utils.FileUtil;
import com.brinetra.yiyi.utils.MessageUtils;
import com.brinetra.yiyi.utils.SetUtils;
import com.brinetra.yiyi.utils.ufille.UFileOptions;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.ImagePickerComponentHolder;
import com.esafirm.imagepicker.features.ReturnMode;
import com.esafirm.imagepicker.features.imageloader.DefaultImageLoader;
import com.esafirm.imagepicker.model.Image;
import com.github.lazylibrary.util.DateUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.megvii.liveness.LivenessActivity;
import com.rey.material.widget.Button;
import com.rey.material.widget.Switch;
import com.calneno.facecompare.impl.FaceServiceImpl;
import com.calneno.facecompare.services.IFaceService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.drakeet.materialdialog.MaterialDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Registered with EventBus from onAttach to onDetach so that a recorded video, posted as a
 * MediaFile, reaches onReceiveFile.
 */
public class PublishLiverCancerFragment extends BaseFragment implements View.OnClickListener {

    RecyclerView ctList, liverList;
    DeletableImageView videoBtn;
    TextView ctDateView, ctTitle;
    TextView liverDateView, liverTitle;
    TextView smallVideoTitle;
    TextView strategyTv;
    LinearLayout hepatectomy;
    Switch isHepatectomy;
    TextView switchState;
    Button submit;
    RelativeLayout smallVideoLayout, ctCheckTime, liverCheckTime;
    RoundedImageView header;
    TextView doctorName, doctorDesc, doctorAge;
    TextView check, checkLiver;

    TextView edit, message;

    Follow follow;

    PictureAdapter ctAdapter, liverAdapter;

    RESTService service;

    private FollowConfig config;

    ArrayList<String> urls;
    ArrayList<String> liverStringUrls;

    /**
     * Upper bound for each picture list. A picker opens with a limit of maxSize minus the current
     * count, so a list holding 2 items lets the picker return at most 1.
     */
    public final int maxSize = 3;

    public final int REQUEST_CODE_CT_GALLERY = 0x001;
    public final int REQUEST_CODE_CT_GALLERY_BY_CAMERA = 0x003;
    public final int REQUEST_CODE_LIVER_GALLERY = 0x002;
    public final int REQUEST_CODE_LIVER_GALLERY_BY_CAMERA = 0x004;
    public final int REQUEST_CODE_AFP_GALLERY_BY_CAMERA = 0x005;
    public final int REQUEST_CODE_AFP_GALLERY = 0x006;

    /**
     * Position in ctUrls or liverUrls of the item whose upload is in flight. The upload callbacks
     * read the entity at this index, so it must always match the item passed to the upload option.
     * startUpload and every server reply reset it to 0.
     */
    public int ctIndex, liverIndex, afpIndex;

    RelativeLayout liverLayout;
    ImageView playIcon;

    /**
     * The two gallery listeners set exactly one of these flags before opening the picker, so
     * onActivityResult can route the returned images to the list that was tapped.
     */
    private boolean isLiver = false;
    private boolean isCT = false;

    /**
     * Builds a picker allowing up to limit images and starts it. The result arrives in
     * onActivityResult.
     */
    private void imagePickerStart(int limit) {
        getImagePicker(limit).start();
    }

    /**
     * Configures a multi-select picker with a camera tile. Captured photos are saved under the
     * external storage root, and the caller supplies the selection limit.
     */
    private ImagePicker getImagePicker(int limit) {
        ImagePicker imagePicker = ImagePicker.create(this)
                .language("zh-rCN") // Set image picker language
                .theme(R.style.ImagePickerTheme)
                .returnMode(ReturnMode.NONE) // set whether pick and / or camera action should return immediate result or not.
                .folderMode(false) // set folder mode (false by default)
                .toolbarArrowColor(Color.WHITE) // set toolbar arrow up color
                .toolbarImageTitle("选择图片") // image selection title
                .toolbarDoneButtonText("完成");

        // Sets the image loader on the shared component holder before each start, so the picker
        // always has a loader even though this fragment never sets one elsewhere.
        ImagePickerComponentHolder.getInstance().setImageLoader(new DefaultImageLoader());
        return imagePicker.multi()
                .limit(limit)
                .showCamera(true)  // show camera or not (true by default)
                .imageDirectory("Camera")   // captured image directory name ("Camera" folder by default)
                .imageFullDirectory(Environment.getExternalStorageDirectory().getPath()); // can be full path
    }

    /**
     * Handles two kinds of result: images from the picker, and the JSON result from the liveness
     * screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picker results are recognised by the library itself rather than by one of the
        // request-code fields. The isCT and isLiver flags then choose the target list.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            List<Image> images = ImagePicker.getImages(data);
            if (isCT) {
                dealCTGallery(images);
            }
            if (isLiver) {
                dealLiverGallery(images);
            }
            // Returns early so picker results are not passed on to the superclass.
            return;
        } else if (resultCode == Activity.RESULT_OK && requestCode == PAGE_INTO_LIVENESS) {
            try {
                doProgress(new JSONObject(data.getStringExtra("result")));
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Merges picked images into the CT list. A new entity replaces any existing entry equal to it,
     * and the picked entities are then appended. Example: the list holds [A, B] and the user picks
     * [B, C]; the old B is removed and the list becomes [A, B', C]. The new entities carry only a
     * path and MIME type, so a replaced item needs its check date set again.
     */
    private void dealCTGallery(List<Image> images) {
        // The adapter is created with null data in initAllMembersView, so the list is created here
        // on first use.
        if (ctAdapter.data == null) {
            ctAdapter.data = new ArrayList<CtEntity>();
        }
        List<CtEntity> picked = new ArrayList<>();
        List<CtEntity> replaced = new ArrayList<>();
        for (Image image : images) {
            CtEntity ct = new CtEntity();
            ct.setPath(image.getPath());
            ct.setMimeType(FileUtil.getContentTypeByPath(image.getPath()));
            picked.add(ct);
            for (Object item : ctAdapter.data) {
                CtEntity existing = (CtEntity) item;
                if (existing.equals(ct)) {
                    replaced.add(existing);
                    break;
                }
            }
        }
        // Removing before adding keeps a re-picked image from appearing twice.
        ctAdapter.data.removeAll(replaced);
        ctAdapter.data.addAll(picked);
        ctAdapter.notifyDataSetChanged();
    }

    /**
     * Same merge as dealCTGallery, applied to the liver-function list.
     */
    private void dealLiverGallery(List<Image> images) {
        if (liverAdapter.data == null) {
            liverAdapter.data = new ArrayList<LiverEntity>();
        }
        List<LiverEntity> picked = new ArrayList<>();
        List<LiverEntity> replaced = new ArrayList<>();
        for (Image image : images) {
            LiverEntity liver = new LiverEntity();
            liver.setPath(image.getPath());
            liver.setMimeType(FileUtil.getContentTypeByPath(image.getPath()));
            picked.add(liver);
            for (Object item : liverAdapter.data) {
                LiverEntity existing = (LiverEntity) item;
                if (existing.equals(liver)) {
                    replaced.add(existing);
                    break;
                }
            }
        }
        liverAdapter.data.removeAll(replaced);
        liverAdapter.data.addAll(picked);
        liverAdapter.notifyDataSetChanged();
    }


    /**
     * Passed to PictureAdapter as the add-picture action. It marks the pick as CT and caps the
     * picker at the free slots, e.g. 3 - 1 = 2.
     */
    public View.OnClickListener ctOpenGallery = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            isCT = true;
            isLiver = false;
            imagePickerStart(maxSize - ctAdapter.getDataCount());
        }
    };
    /**
     * Liver counterpart of ctOpenGallery: it sets isLiver and caps the picker at the free slots in
     * the liver list.
     */
    public View.OnClickListener liverOpenGallery = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            isLiver = true;
            isCT = false;
            imagePickerStart(maxSize - liverAdapter.getDataCount());
        }
    };


    /**
     * Each RecyclerView gets its own horizontal LinearLayoutManager, because one layout manager
     * cannot be attached to two lists.
     */
    public void initLinearLayoutManager() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ctList.setLayoutManager(manager);

        LinearLayoutManager liverManager = new LinearLayoutManager(getContext());
        liverManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        liverList.setLayoutManager(liverManager);
    }

    /**
     * Stores the Follow under "Follow" so initAllMembersView can read it back. A null Follow means
     * a new follow-up rather than a supplement to an existing one.
     */
    public static PublishLiverCancerFragment newInstance(Follow follow) {
        PublishLiverCancerFragment liverCancerFragment = new PublishLiverCancerFragment();
        Bundle args = new Bundle();
        args.putSerializable("Follow", follow);
        liverCancerFragment.setArguments(args);
        return liverCancerFragment;
    }

    /**
     * Handles the two date header rows, the strategy link and the submit button.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // This header date is only displayed. The per-image timestamps that submission checks
            // are set through onClickCheckTime.
            case R.id.ct_check_time:
                DialogUtils.showDateDialog(getContext(), new DialogUtils.IOnGetDateListener() {
                    @Override
                    public void onGetDate(String strDate) {
                        ctDateView.setText(strDate);
                        ctDateView.setVisibility(View.VISIBLE);
                    }
                }, getFragmentManager());
                break;
            case R.id.liver_check_time:
                DialogUtils.showDateDialog(getContext(), new DialogUtils.IOnGetDateListener() {
                    @Override
                    public void onGetDate(String strDate) {
                        liverDateView.setText(strDate);
                        liverDateView.setVisibility(View.VISIBLE);
                    }
                }, getFragmentManager());
                break;
            case R.id.strategy_tv:
                startActivity(new Intent(getActivity(), StrategyActivity.class));
                break;
            // Takes the adapter lists as the data the upload chain will read. The order of checks
            // is: required video, required reports for the disease and state, check dates on every
            // attached report, then liveness.
            case R.id.submit_follow:
                ctUrls = ctAdapter.data;
                liverUrls = liverAdapter.data;
                // A video is required only when the config says so. videoPath is set by
                // onReceiveFile or initVideoEntity and cleared by resetVideoEntity.
                if (config != null && config.isIsRequireVideo()) {
                    if (TextUtils.isEmpty(videoPath)) {
                        DialogUtils.showErrorDialog(getContext(), "请上传小视频");
                        return;
                    }
                }

                //肝癌
                if (App.users.state == 11 && App.users.diseaseId == 1) {
                    if (ctUrls == null || ctUrls.isEmpty()) {
                        DialogUtils.showErrorDialog(getContext(), "请上传影像学报告");
                        return;
                    }
                    if (liverUrls == null || liverUrls.isEmpty()) {
                        DialogUtils.showErrorDialog(getContext(), "请上传肝功能化验单");
                        return;
                    }
                    //肾癌
                } else if (App.users.state == 11 && App.users.diseaseId == 2) {
                    if (ctUrls == null || ctUrls.isEmpty()) {
                        DialogUtils.showErrorDialog(getContext(), "请上传影像学报告");
                        return;
                    }
                } else if (App.users.diseaseId == 1 || App.users.diseaseId == 2) {
                    if (config != null && config.isNeedCt()) {
                        if (ctUrls == null || ctUrls.isEmpty()) {
                            DialogUtils.showErrorDialog(getContext(), "请上传影像学报告");
                            return;
                        }
                    }

                    if (config != null && config.isNeedLiver()) {
                        if (liverUrls == null || liverUrls.isEmpty()) {
                            if (App.users.diseaseId == 1) {
                                DialogUtils.showErrorDialog(getContext(), "请上传肝功能化验单");
                                return;
                            }
                        }
                    }
                }

                // Every attached CT item needs a non-zero timestamp. A timestamp is only stored
                // after onClickCheckTime accepts a date.
                if (ctUrls != null && !ctUrls.isEmpty()) {
                    //  检查时间
                    for (CtEntity ct : ctUrls) {
                        if (ct.getTimeStamp() == 0) {
                            DialogUtils.showErrorDialog(getContext(), "请上传影像学报告检查时间");
                            return;
                        }
                    }
                }

                // Liver check dates are enforced only for disease 1.
                if (liverUrls != null && !liverUrls.isEmpty() && App.users.diseaseId == 1) {
                    //  检查时间
                    for (LiverEntity liver : liverUrls) {
                        if (liver.getTimeStamp() == 0) {
                            DialogUtils.showErrorDialog(getContext(), "请上传肝功能化验单检查时间");
                            return;
                        }
                    }
                }

                // Passing validation does not upload anything yet. Liveness and face comparison
                // must succeed first; uiHandler then calls startUpload.
                startLiveness();
                break;
        }
    }

    /**
     * Snapshot of the lists and video read by the upload chain and submitFollowList. The lists are
     * the adapters' own lists, so items keep their uploaded URLs between submit attempts.
     */
    private List<CtEntity> ctUrls;
    private List<LiverEntity> liverUrls;
    private VideoEntity videoEntity;


    /**
     * Starts the upload chain at the first stage that has something to do, in the order CT, liver,
     * video cover, video, and finally the form post. Each later stage is started from the previous
     * stage's callback.
     */
    public void startUpload() {
        ctIndex = 0;
        liverIndex = 0;
        if (ctUrls != null && !ctUrls.isEmpty()) {
            showProgressing("正在上传...");
            ctUploadOption(ctUrls.get(0));
        } else if (liverUrls != null && !liverUrls.isEmpty()) {
            showProgressing("正在上传...");
            liverUploadOption(liverUrls.get(0));
        } else if (videoEntity != null) {
            showProgressing("正在上传...");
            videoCoverUploadOption();
        } else {
            showProgressing("正在上传...");
            submitFollowList();
        }
    }

    /**
     * Records the URL and size on the item at ctIndex and then starts the next step. A failure
     * stops the chain, keeping the indexes where they are, and shows a network error.
     */
    private cn.ucloud.ufilesdk.Callback ctCallback = new cn.ucloud.ufilesdk.Callback() {
        @Override
        public void onSuccess(JSONObject response, String url) {
            // The entity at ctIndex is the one just uploaded. Its size is read from the entity's
            // local field, truncated to int and stored as text.
            CtEntity entity = ctUrls.get(ctIndex);
            entity.setNetUrl(url);
            entity.setSize("" + (int) FileUtil.getFileOrFilesSize(entity.local, 2));
            // If more CT items remain, the index advances and the next item is uploaded. Otherwise
            // control falls through to the next stage, using the same order as startUpload.
            if (ctIndex < ctUrls.size() - 1) {
                ctIndex += 1;
                ctUploadOption(ctUrls.get(ctIndex));
            } else if (liverUrls != null && !liverUrls.isEmpty()) {
                liverUploadOption(liverUrls.get(0));
            } else if (videoEntity != null) {
                videoCoverUploadOption();
            } else {
                submitFollowList();
            }
        }

        @Override
        public void onFail(JSONObject response) {
            hideProgressDialog();
            showError("上传影像学报告失败,请检查您的网络");
        }

        @Override
        public void onProcess(long current) {
        }
    };
    /**
     * Upload callback for liver items. It records the URL and size on the item at liverIndex, then
     * moves to the next liver item, the video stage or the form post. A failure stops the chain
     * and shows an error.
     */
    private cn.ucloud.ufilesdk.Callback liverCallback = new cn.ucloud.ufilesdk.Callback() {
        @Override
        public void onSuccess(JSONObject response, String url) {
            LiverEntity entity = liverUrls.get(liverIndex);
            entity.setNetUrl(url);
            entity.setSize("" + (int) FileUtil.getFileOrFilesSize(entity.local, 2));
            Log.d("tag", "json = " + JSON.toJSONString(entity));

            if (liverIndex < liverUrls.size() - 1) {
                liverIndex += 1;
                liverUploadOption(liverUrls.get(liverIndex));
            } else if (videoEntity != null) {
                videoCoverUploadOption();
            } else {
                submitFollowList();
            }
            Log.d("材料上传: ", JSON.toJSONString(videoEntity));
        }

        @Override
        public void onFail(JSONObject response) {
            hideProgressDialog();
            showError("上传肝功能化验单失败,请检查您的网络");
        }

        @Override
        public void onProcess(long current) {
        }
    };
    /**
     * Called after the cover image is uploaded. It stores the cover URL and then uploads the video
     * file directly, without passing through videoUploadOption's check for an existing video URL.
     */
    private cn.ucloud.ufilesdk.Callback coverCallback = new cn.ucloud.ufilesdk.Callback() {
        @Override
        public void onSuccess(JSONObject response, String url) {
            videoEntity.coverUrl = url;
            UFileOptions.putFile(new File(videoEntity.local), FileUtil.getContentTypeByPath(videoEntity.local), videoCallback);
            Log.d("视频封面上传: ", JSON.toJSONString(videoEntity));
        }

        @Override
        public void onFail(JSONObject response) {
            hideProgressDialog();
            showError("上传视频附件失败,请检查您的网络");
        }

        @Override
        public void onProcess(long current) {
        }
    };
    /**
     * The last upload stage. It records the video URL and size, then posts the form.
     */
    private cn.ucloud.ufilesdk.Callback videoCallback = new cn.ucloud.ufilesdk.Callback() {
        @Override
        public void onSuccess(JSONObject response, String url) {
            videoEntity.checkVedio = url;
            videoEntity.checkVedioSize = "" + (int) FileUtil.getFileOrFilesSize(videoEntity.local, 2);
            Log.d("视频上传: ", JSON.toJSONString(videoEntity));
            submitFollowList();
        }

        @Override
        public void onFail(JSONObject response) {
            hideProgressDialog();
            showError("上传视频附件失败,请检查您的网络");
        }

        @Override
        public void onProcess(long current) {
        }
    };

    /**
     * Items that already have a network URL, such as attachments loaded by initData, are skipped
     * without uploading. Skipping recurses to the next item, so with three items of which the
     * first two are already uploaded, ctIndex goes 0 → 1 → 2 and only the third is sent.
     */
    public void ctUploadOption(CtEntity entity) {
        if (TextUtils.isEmpty(entity.getNetUrl())) {
            UFileOptions.putImageFile(new File(entity.getPath()), FileUtil.getContentTypeByPath(entity.getPath()), ctCallback);
        } else {
            ctIndex += 1;
            if (ctIndex < ctUrls.size()) {
                ctUploadOption(ctUrls.get(ctIndex));
            } else if (liverUrls != null && !liverUrls.isEmpty()) {
                liverUploadOption(liverUrls.get(0));
            } else if (videoEntity != null) {
                videoCoverUploadOption();
            } else {
                submitFollowList();
            }
        }
    }

    /**
     * Uploads the cover only when it has not been uploaded yet and a local cover path exists.
     * Otherwise it moves straight to the video stage.
     */
    public void videoCoverUploadOption() {
        if (!TextUtils.isEmpty(videoEntity.coverUrl)) {
            videoUploadOption();
        } else if (videoEntity.coverLocalUrl != null) {
            UFileOptions.putImageFile(new File(videoEntity.coverLocalUrl), FileUtil.getContentTypeByPath(videoEntity.coverLocalUrl), coverCallback);
        } else {
            videoUploadOption();
        }
    }

    /**
     * A non-empty checkVedio means the video is already on the server, so the form is posted
     * without uploading.
     */
    public void videoUploadOption() {
        if (!TextUtils.isEmpty(videoEntity.checkVedio)) {
            submitFollowList();
        } else {
            UFileOptions.putFile(new File(videoEntity.local), FileUtil.getContentTypeByPath(videoEntity.local), videoCallback);
        }
    }

    /**
     * Liver counterpart of ctUploadOption. It skips items that already have a URL and continues
     * into the video stage or the form post.
     */
    public void liverUploadOption(LiverEntity entity) {
        if (TextUtils.isEmpty(entity.getNetUrl())) {
            UFileOptions.putImageFile(new File(entity.getPath()), FileUtil.getContentTypeByPath(entity.getPath()), liverCallback);
        } else {
            liverIndex += 1;
            if (liverIndex < liverUrls.size()) {
                liverUploadOption(liverUrls.get(liverIndex));
            } else if (videoEntity != null) {
                videoCoverUploadOption();
            } else {
                submitFollowList();
            }
        }
    }

    /**
     * Sends the form. Each list is serialised to a JSON array, or to an empty string when absent,
     * and the video entity becomes a JSON object.
     */
    public void submitFollowList() {
        String ctStr = "";
        if (ctUrls != null && !ctUrls.isEmpty()) {
            ctStr = JSONArray.toJSONString(ctUrls);
        }
        String liverStr = "";
        if (liverUrls != null && !liverUrls.isEmpty()) {
            liverStr = JSONArray.toJSONString(liverUrls);
        }
        String videoStr = videoEntity == null ? "" : JSON.toJSONString(videoEntity);

        String coverStr = "";
        if (videoEntity != null && !TextUtils.isEmpty(videoEntity.coverUrl)) {
            coverStr = videoEntity.coverUrl;
        }

        // flag is 2 when the Follow passed in has flag 1 (supplementing an existing follow-up). A
        // new follow-up, with a null Follow or any other flag, sends 1.
        int flag = 1;
        if (follow != null && follow.flag == 1) {
            flag = 2;
        }

        Log.d("tag", "liverJson = " + liverStr);

        // isSpecialFollow is 1 only in state 11. The hepatectomy value is "1" or "0" only for
        // diseaseId 1 in state 11, and "" otherwise.
        int isSpecialFollow = 0;

        String hepatectomyFlag = "";
        if (App.users.state == 11) {
            isSpecialFollow = 1;
        }

        if (App.users.diseaseId == 1 && isSpecialFollow == 1) {
            if (isHepatectomy.isChecked()) {
                hepatectomyFlag = "1";
            } else {
                hepatectomyFlag = "0";
            }

        }

        // The argument order must match RESTService.submitFollowInfo, since every value is
        // positional.
        service.submitFollowInfo(App.users.diseaseId,
                flag,
                follow == null ? "" : follow.followId + "",
                ctStr,
                question == null ? "" : question,
                liverStr,
                coverStr,
                videoStr,
                hepatectomyFlag,
                isSpecialFollow).enqueue(new Callback<Response<String>>() {
            @Override
            public void onResponse(Call<Response<String>> call, retrofit2.Response<Response<String>> response) {
                // The indexes are reset on any server reply, so a later submit restarts the chain
                // from the first item.
                hideProgressDialog();
                ctIndex = 0;
                liverIndex = 0;
                afpIndex = 0;
                Response<String> finalResponse = response.body();
                // Only result 0 counts as success. When the done dialog is dismissed, an update
                // event is posted and the hosting activity finishes.
                if (finalResponse != null && finalResponse.result == 0) {
                    DialogUtils.showDoneDialog(getContext(), "提交成功", new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            EventBus.getDefault().post(Event.UPDATE_CURRENT_FOLLOW);
                            getActivity().finish();
                        }
                    });
                } else {
                    hideProgressDialog();
                    String message = MessageUtils.getApiMessage(finalResponse);
                    DialogUtils.showErrorDialog(getContext(), message);
                }
            }

            @Override
            public void onFailure(Call<Response<String>> call, Throwable t) {
                hideProgressDialog();
                DialogUtils.showErrorDialog(getContext(), MessageUtils.CONN_ERROR);
            }
        });
    }

    /**
     * Sets up the service, adapters and listeners. It reads the Follow argument before the
     * asynchronous config request, whose reply calls initFaceConsultation, which uses follow.
     */
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        service = App.getRetrofit(getContext()).create(RESTService.class);
        faceService = new FaceServiceImpl();

        initLinearLayoutManager();

        ctAdapter = new PictureAdapter(getContext(), null, Glide.with(this), ctOpenGallery, onDeleteCtList, onClickCheckTime);
        liverAdapter = new PictureAdapter(getContext(), null, Glide.with(this), liverOpenGallery, onDeleteLiverList, onClickLiverCheckTime);

        videoBtn.setDeleteBtnClickListener(onDeleteVideo);

        ctList.setAdapter(ctAdapter);
        liverList.setAdapter(liverAdapter);

        ctCheckTime.setOnClickListener(this);
        liverCheckTime.setOnClickListener(this);
        submit.setOnClickListener(this);
        strategyTv.setOnClickListener(this);

        videoBtn.setOnClickListener(videoOpen);

        follow = (Follow) getArguments().getSerializable("Follow");

        initFollowConfig();

        // The liver section is shown only for disease 1. The hepatectomy switch is shown only in
        // state 11 and hidden in state 12; other states keep the layout's visibility.
        if (App.users.diseaseId == 1) {
            liverLayout.setVisibility(View.VISIBLE);
            if (App.users.state == 11) {
                hepatectomy.setVisibility(View.VISIBLE);
            } else if (App.users.state == 12) {
                hepatectomy.setVisibility(View.GONE);
            }
        } else {
            liverLayout.setVisibility(View.GONE);
            hepatectomy.setVisibility(View.GONE);
        }

        // Starts with no video: the play icon is hidden, which videoOpen treats as "nothing
        // recorded yet".
        resetVideoEntity();

        // Keeps the switch label in step with its state. submitFollowList reads the switch itself,
        // not this label.
        isHepatectomy.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch view, boolean checked) {
                if (checked) {
                    switchState.setText("是");
                } else {
                    switchState.setText("否");
                }
            }
        });
    }

    /**
     * Holds a local file path after recording, or the remote URL after initVideoEntity. Its
     * emptiness is what the required-video check on submit tests.
     */
    String videoPath;
    String videoCoverPath;

    /**
     * Receives the recorded video over EventBus. The new VideoEntity has only local paths and
     * empty URLs, so the upload chain uploads both the cover and the video.
     */
    @Subscribe
    public void onReceiveFile(SmallVideoRecordActivity.MediaFile mediaFile) {
        videoPath = mediaFile.videoFile.getAbsolutePath();
        playIcon.setVisibility(View.VISIBLE);
        videoCoverPath = mediaFile.coverFile.getAbsolutePath();

        Glide.with(this).load(videoCoverPath).into(videoBtn.getImageView());
        videoEntity = new VideoEntity();
        videoEntity.local = videoPath;
        videoEntity.coverLocalUrl = videoCoverPath;
        videoEntity.checkVedioType = "video/mp4";
        videoBtn.show();
    }

    /**
     * Uses the play icon's visibility as the "has video" flag. When hidden it opens the recorder
     * and passes the config question; when visible it plays videoPath.
     */
    public View.OnClickListener videoOpen = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (playIcon.getVisibility() == View.GONE) {
                Intent intent = new Intent(getContext(), SmallVideoRecordActivity.class);
                intent.putExtra("QUESTION_KEY", question);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), SmallVideoPlayer.class);
                intent.putExtra("VIDEO_URL", videoPath);
                Log.d("tag", "videoPath + " + videoPath);

                intent.putExtra("VIDEO_LOCAL_URL", videoPath);
                startActivity(intent);
            }
        }
    };

    /**
     * Shows a video that is already on the server. Because checkVedio is set, videoUploadOption
     * skips the upload and the required-video check passes.
     */
    public void initVideoEntity(VideoEntity video) {
        videoEntity = video;
        videoPath = videoEntity.checkVedio;
        playIcon.setVisibility(View.VISIBLE);
        videoBtn.show();
        videoEntity.checkVedioType = "video/mp4";

        Glide.with(this).load(videoEntity.coverUrl).into(videoBtn.getImageView());
    }

    /**
     * Clears the video so the submit check sees it as missing and the upload chain skips both
     * video stages. It also restores the add icon on the button.
     */
    public void resetVideoEntity() {
        videoEntity = null;
        videoPath = null;
        playIcon.setVisibility(View.GONE);
        videoBtn.hide();
        videoBtn.getImageView().setImageResource(R.mipmap.add_item_icon);
    }

    /**
     * Registration is paired with unregister in onDetach, so video events are delivered only while
     * the fragment is attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The adapter tags each delete button with the item's position as an Integer. remove(int) then
     * removes by index, not by value.
     */
    public View.OnClickListener onDeleteCtList = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = (int) view.getTag();
            ctAdapter.data.remove(position);
            ctAdapter.notifyDataSetChanged();
        }
    };

    public View.OnClickListener onDeleteLiverList = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = (int) view.getTag();
            liverAdapter.data.remove(position);
            liverAdapter.notifyDataSetChanged();
        }
    };

    public View.OnClickListener onDeleteVideo = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            resetVideoEntity();
        }
    };

    /**
     * Loads the doctor's photo through a signed URL with thumbnail query parameters appended,
     * caching every version on disk and showing a placeholder while it loads.
     */
    public void initDoctor(Doctor doctor) {
        Log.d("tag", "doctor photo url = " + doctor.photo + "&iopcmd=thumbnail&type=1&scale=20");
        Glide.with(this).load(UFileOptions.getAuthUrl(doctor.photo) + "&iopcmd=thumbnail&type=1&scale=20").centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.doctor_default).into(header);
        doctorName.setText(doctor.doctorName);

        // The project description is chosen by disease: disease 1 gets one text, and every other
        // disease gets the other.
        if (App.users.diseaseId == 1) {
            doctorDesc.setText("多吉美肝癌援助项目");
        } else {
            doctorDesc.setText("多吉美肾癌援助项目");
        }


        doctorAge.setText(doctor.getAge());


    }

    /**
     * Fetches the doctor directly. Both reply paths hide the progress dialog, although this method
     * does not show one.
     */
    public void loadDoctor() {
        service.getMyDoctorInfo().enqueue(new Callback<Response<Doctor>>() {
            @Override
            public void onResponse(Call<Response<Doctor>> call, retrofit2.Response<Response<Doctor>> response) {
                Response<Doctor> finalResponse = response.body();
                if (finalResponse != null && finalResponse.result == 0) {
                    initDoctor(finalResponse.data);
                } else {
                    String message = MessageUtils.getApiMessage(finalResponse);
                    showError(message);
                }
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<Response<Doctor>> call, Throwable t) {
                hideProgressDialog();
                showError(MessageUtils.CONN_ERROR);
            }
        });
    }

    /**
     * The attachments loaded from the server for a follow-up being supplemented. deleteUCloudFile
     * compares against it.
     */
    AdditionMeaterial material;

    /**
     * Loads the earlier submission's attachments and shows them through initData, passing no
     * video.
     */
    public void loadAdditionalMaterial(long followId) {
        showProgressing("正在加载");
        service.getAdditionalInfo(followId).enqueue(new Callback<Response<AdditionMeaterial>>() {
            @Override
            public void onResponse(Call<Response<AdditionMeaterial>> call, retrofit2.Response<Response<AdditionMeaterial>> response) {
                Response<AdditionMeaterial> finalResponse = response.body();
                if (finalResponse != null && finalResponse.result == 0) {
                    material = finalResponse.data;
                    initData(finalResponse.data.ctReport, finalResponse.data.LiverFunctionTestSheet, finalResponse.data.afp, null);
                } else {
                    String message = MessageUtils.getApiMessage(finalResponse);
                    showError(message);
                }
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<Response<AdditionMeaterial>> call, Throwable t) {
                hideProgressDialog();
                DialogUtils.showErrorDialog(getContext(), MessageUtils.CONN_ERROR);
            }
        });
    }

    /**
     * Builds thumbnail URLs from each attachment's network URL and replaces both adapters with new
     * ones backed by these lists, keeping the same listeners. Since the items already have network
     * URLs, the upload chain skips them on the next submit.
     */
    public void initData(List<CtEntity> ctDatas, List<LiverEntity> liverDatas, List<AFPEntity> afpEntities, VideoEntity videoEntity) {
        for (CtEntity option : ctDatas) {
            option.url = UFileOptions.getAuthUrl(option.getNetUrl()) + "&iopcmd=thumbnail&type=1&scale=20";
            Log.d("tag", "option = " + option.getPath());
        }

        // A video argument only switches on the config's video requirement. It does not fill the
        // video widgets.
        if (videoEntity != null && config != null) {
            config.setIsRequireVideo(true);
        }

        for (LiverEntity option : liverDatas) {
            option.url = UFileOptions.getAuthUrl(option.getNetUrl()) + "&iopcmd=thumbnail&type=1&scale=20";
            Log.d("tag", "liver = " + option.getPath());
        }
        ctAdapter = new PictureAdapter(getContext(), (ArrayList) ctDatas, Glide.with(this), ctOpenGallery, onDeleteCtList, onClickCheckTime);
        liverAdapter = new PictureAdapter(getContext(), (ArrayList) liverDatas, Glide.with(this), liverOpenGallery, onDeleteLiverList, onClickLiverCheckTime);

        ctList.setAdapter(ctAdapter);
        liverList.setAdapter(liverAdapter);
    }

    //删除UCloud上已上传的材料
    public void deleteUCloudFile() {
        if (material == null) {
            return;
        }

        Set afpNet = new HashSet<>(material.afp);
        Set liverNet = new HashSet<>(material.LiverFunctionTestSheet);
        Set ctNet = new HashSet<>(material.ctReport);

        Set liversSelect = new HashSet<>(liverUrls);
        Set ctSelect = new HashSet<>(ctUrls);

        Set liverAll = SetUtils.union(liverNet, liversSelect);
        Set ctAll = SetUtils.union(ctNet, ctSelect);

        for (LiverEntity option : (Set<LiverEntity>) liverAll) {
            UFileOptions.deleteUFileByUrl(option.getNetUrl());
        }

        for (CtEntity option : (Set<CtEntity>) ctAll) {
            UFileOptions.deleteUFileByUrl(option.getNetUrl());
        }

        // The server video and its cover are deleted only when the first server video is a
        // different object from the current videoEntity; this is a reference comparison.
        if (material.checkvedio != null && !material.checkvedio.isEmpty() && material.checkvedio.get(0) != videoEntity) {
            UFileOptions.deleteUFileByUrl(material.checkvedio.get(0).coverUrl);
            UFileOptions.deleteUFileByUrl(material.checkvedio.get(0).checkVedio);
        }


    }

    //list转list
    public ArrayList<String> makeList2List(List<IAttachment> entity) {
        ArrayList<String> list = new ArrayList<>();
        for (IAttachment option : entity) {
            list.add(option.getPath());
        }
        return list;
    }

    /**
     * Sets the check date for a single CT item. The tapped TextView's tag holds the item, and the
     * chosen date is parsed to epoch seconds at local midnight.
     */
    public View.OnClickListener onClickCheckTime = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            IAttachment attachment = (IAttachment) view.getTag();
            DialogUtils.showDateDialog(getContext(), new DialogUtils.IOnGetDateListener() {
                @Override
                public void onGetDate(String strDate) {
                    long seconds = DateUtil.str2Date(strDate, DateUtil.FORMAT_YMD_CN).getTime() / 1000;
                    Date minDate = DateUtil.addDay(DateUtil.str2Date(DateUtil.getCurDateStr(DateUtil.FORMAT_YMD_CN), DateUtil.FORMAT_YMD_CN), -90);

                    // Accepts dates from 90 days before today's midnight up to now. A date 91 days
                    // back is rejected; today, being midnight of today, is accepted. A rejected
                    // date leaves the item's timestamp unchanged, so submission stays blocked
                    // while it is 0.
                    if (seconds > System.currentTimeMillis() / 1000) {
                        DialogUtils.showErrorDialog(getContext(), "请不要大于当前时间");
                        return;
                    } else if (seconds < minDate.getTime() / 1000) {
                        DialogUtils.showErrorDialog(getContext(), "请提交近三个月内ct报告");
                        return;
                    }
                    ((TextView) view).setText(strDate);
                    attachment.setTimeStamp(seconds);
                }
            }, getFragmentManager());
        }
    };

    /**
     * Same as onClickCheckTime, but the window for liver-function reports is 30 days instead of
     * 90.
     */
    public View.OnClickListener onClickLiverCheckTime = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            IAttachment attachment = (IAttachment) view.getTag();
            DialogUtils.showDateDialog(getContext(), new DialogUtils.IOnGetDateListener() {
                @Override
                public void onGetDate(String strDate) {
                    Date curDate = DateUtil.str2Date(strDate, DateUtil.FORMAT_YMD_CN);
                    Date minDate = DateUtil.addDay(DateUtil.str2Date(DateUtil.getCurDateStr(DateUtil.FORMAT_YMD_CN), DateUtil.FORMAT_YMD_CN), -30);
                    long seconds = curDate.getTime() / 1000;
                    if (seconds > System.currentTimeMillis() / 1000) {
                        DialogUtils.showErrorDialog(getContext(), "请不要大于当前时间");
                        return;
                    } else if (seconds < minDate.getTime() / 1000) {
                        DialogUtils.showErrorDialog(getContext(), "请提交近一个月内的化验单");
                        return;
                    }
                    ((TextView) view).setText(strDate);
                    attachment.setTimeStamp(seconds);
                }
            }, getFragmentManager());
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.publish_liver_cancer_layout;
    }


    /**
     * Submission's entry to identity checking. It first authorises the liveness SDK through
     * register.
     */
    public void startLiveness() {
        register();
    }

    private static final int PAGE_INTO_LIVENESS = 101;


    /**
     * Runs the SDK authorisation on an io thread and handles the result on the main thread. Only a
     * true result launches the liveness screen, whose result returns through onActivityResult with
     * PAGE_INTO_LIVENESS.
     */
    public void register() {
        showProgressing("正在授权..");
        Observable.just(getContext()).map(new Func1<Context, Boolean>() {
            @Override
            public Boolean call(Context context) {
                return faceService.livenessRegister(context);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> {
                    hideProgressDialog();
                    if (b) {
                        startActivityForResult(new Intent(getContext(), LivenessActivity.class), PAGE_INTO_LIVENESS);
                    } else {
                        showError("授权失败");
                    }
                }, e -> {
                    e.printStackTrace();
                    hideProgressDialog();
                    showError(MessageUtils.CONN_ERROR);
                });
    }

    IFaceService faceService;

    /**
     * Parses the liveness result. Only the exact success text proceeds; any other result shows the
     * string resource whose id is resultcode. The keys imgs, delta and image_best must all be
     * present, or a JSONException is thrown.
     */
    public void doProgress(JSONObject data) throws JSONException, IOException {
        int resultCode = data.getInt("resultcode");
        final String result = data.getString("result").trim();
        Log.d("活体检测", result);
        if (result.equals("验证成功")) {
            data.getJSONArray("imgs");
            String delta = data.getString("delta");
            String imageBest = data.getString("image_best");
            showProgressing("正在对比是否是本人...");
            // The comparison request is blocking, so it runs on a new thread. Outcomes reach
            // uiHandler as what 1 (parsed reply), 0 (IO failure) or 2 (unparseable body, carrying
            // the raw HTTP response).
            new Thread() {
                @Override
                public void run() {
                    okhttp3.Response response = null;
                    try {
                        response = FileService.submitFollowAuth(delta, imageBest);
                        //转换成对象
                        Response<AgentInfo> followResponse = JSON.parseObject(response.body().string(), new TypeReference<Response<AgentInfo>>() {
                        });
                        Message message = uiHandler.obtainMessage();
                        message.what = 1;
                        message.obj = followResponse;
                        uiHandler.sendMessage(message);
                    } catch (IOException e) {
                        uiHandler.sendEmptyMessage(0);
                        e.printStackTrace();
                    } catch (com.alibaba.fastjson.JSONException e) {
                        Message message = uiHandler.obtainMessage();
                        message.what = 2;
                        message.obj = response;
                        uiHandler.sendMessage(message);
                        e.printStackTrace();
                    }
                }
            }.start();
        } else {
            showError(getResources().getString(resultCode));
        }
    }

    MaterialDialog dialog;
    /**
     * Uses the no-argument Handler constructor, so it is bound to the looper of the thread that
     * creates the fragment. Every outcome of the comparison first hides the progress dialog.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideProgressDialog();
            switch (msg.what) {
                case 1:
                    Response<String> response = (Response<String>) msg.obj;
                    // Result 0 starts the upload chain. Result 7 shows the server's description in
                    // a confirm dialog, where the second listener opens the patient settings
                    // screen and both listeners dismiss the dialog.
                    if (response != null && response.result == 0) {
                        //开始上传
                        startUpload();
                    } else if (response != null && response.result == 7) {
                        dialog = DialogUtils.showConfirmDialog(getContext(), "提示", response.desc, "去设置", "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                FollowPatientSettingActivity.callMe(getContext());
                                dialog.dismiss();
                            }
                        });
                    } else {
                        String message = MessageUtils.getApiMessage(response);
                        showError(message);
                    }
                    break;
                // Case 0 is an IO failure; case 2 includes the HTTP status code in the toast.
                case 0:
                    Toast.makeText(getContext(), "扫描失败", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    okhttp3.Response httpResponse = (okhttp3.Response) msg.obj;
                    Toast.makeText(getContext(), httpResponse.code() + " 扫描失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * The startup sequence: it stores the config and question, then fills in the doctor, the video
     * section and the hint. If the doctor is paused, it stops before initFaceConsultation, so
     * earlier materials are not loaded. A network error finishes the activity once the dialog is
     * dismissed.
     */
    public void initFollowConfig() {
        showProgressing("正在加载");
        service.getFollowConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    hideProgressDialog();
                    if (res != null && res.result == 0) {
                        config = res.data;
                        question = config.getQuestion();
                        initDoctor(config.getDoctor());
                        initSmallVideo();
                        initHintInfo();
                        if (!doctorIsPublish()) return;
                        initFaceConsultation();
                    } else {
                        showError(MessageUtils.getApiMessage(res));
                    }
                }, err -> {
                    hideProgressDialog();
                    showError(MessageUtils.CONN_ERROR, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            getActivity().finish();
                        }
                    });
                });
    }

    /**
     * The question from the config. It is passed to the recorder and sent with the submission, or
     * sent as an empty string when null.
     */
    String question;

    /**
     * @return true 为面见 false为不面见
     */
    public boolean initFaceConsultation() {
        if (follow != null && follow.flag == 1) {
            loadAdditionalMaterial(follow.followId);
        }

        if (follow != null && follow.flag == 1) {
            return false;
        }

        //最近一次随访提示需要面见医生
        if (config != null && config.isFaceConsultation()) {
            showError("本次随访您需面见医生，如未按时面见本次随访将无法通过项目办审核。");
            return true;
        }

        return false;
    }

    /**
     * Shows the video section only when the config requires a video; a null config hides it.
     */
    public void initSmallVideo() {
        if (config != null && config.isIsRequireVideo()) {
            smallVideoLayout.setVisibility(View.VISIBLE);
        } else {
            smallVideoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 判断医生是否已经被暂停
     */
    public boolean doctorIsPublish() {
        if (config != null && !config.doctorIsCanPublish()) {
            showError("此医生处于暂停服务状态，不能发起随访", new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dialog.dismiss();
                    getActivity().finish();
                }
            });
            return false;
        }
        return true;
    }

    /**
     * 添加提示信息
     */
    public void initHintInfo() {
        if (App.users.state == 11 && App.users.diseaseId == 1) {
            message.setText("温馨提示:您本月需要提交影像学报告和肝功能化验单");
        } else if (App.users.state == 11 && App.users.diseaseId == 2) {
            message.setText("温馨提示:您本月需要提交影像学报告单");
        } else if (App.users.diseaseId == 1 || App.users.diseaseId == 2) {
            if (config != null && config.isNeedCt() && config.isNeedLiver()) {
                message.setText("温馨提示:您本月需要提交影像学报告和肝功能化验单");
            } else if (config != null && config.isNeedCt()) {
                message.setText("温馨提示:您本月需要提交影像学报告单");
            } else if (config != null && config.isNeedLiver()) {
                message.setText("温馨提示:您本月需要提交肝功能化验单");
            }else {
                message.setText("温馨提示:您本月可以直接点击提交进行安全认证");
            }
        }
    }
}
