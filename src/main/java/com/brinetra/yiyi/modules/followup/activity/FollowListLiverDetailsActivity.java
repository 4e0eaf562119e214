/*
 * Shows one follow-up record in detail. The Follow passed in the launching intent supplies a
 * followId, service.getFollowTable fetches the FollowTable for it, and on success initData fills
 * in patient details, three status sections (imaging, liver tests, video) and the adherence and
 * dose answers. The view fields must be bound before initViews runs. Each section method reads
 * table, so they run only from initData after a successful response. Tapping a thumbnail opens
 * ViewPagerActivity through photoClick, and tapping the video cover opens SmallVideoPlayer through
 * videoClick.
 */
package com.brinetra.yiyi.modules.followup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.brinetra.yiyi.App;
import com.brinetra.yiyi.BaseActivity;
import com.brinetra.yiyi.MainActivity;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.SmallVideoPlayer;
import com.brinetra.yiyi.ViewPagerActivity;
import com.brinetra.yiyi.custom.ImageTextView.TImageBTextView;
import com.brinetra.yiyi.custom.deletable.DeletableImageView;
import com.brinetra.yiyi.custom.label.LabelTextView;
import com.brinetra.yiyi.database.beans.Follow;
import com.brinetra.yiyi.database.beans.Response;
import com.brinetra.yiyi.modules.followup.adapter.TablePictureAdapter;
import com.brinetra.yiyi.modules.followup.entity.FollowTable;
import com.brinetra.yiyi.modules.myinfor.view.CircleImageView;
import com.brinetra.yiyi.utils.ActivityUtils;
import com.brinetra.yiyi.utils.DialogUtils;
import com.brinetra.yiyi.utils.MessageUtils;
import com.brinetra.yiyi.utils.ufille.UFileOptions;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;

public class FollowListLiverDetailsActivity extends BaseActivity {

    CircleImageView head;
    TextView patientName;//姓名
    TextView patientNumber;//随访编号
    TextView patientProjectName;
    TextView patientAge;//年龄
    TImageBTextView patientPhone;//电话号码
    TImageBTextView location;//地址
    TextView ctCheckTime;//影像检查时间
    TextView liverCheckTime;//肝功检查时间
    TextView suggest;//建议剂量
    TextView ctState;//影像检查状态
    ImageView ctStateIcon;
    TextView liverState;//肝功检查状态
    ImageView liverStateIcon;
    TextView videoState;//视频状态
    ImageView videoStateIcon;
    LabelTextView question;//随访问题
    LabelTextView time;//视频时间
    RoundedImageView videoView;
    TextView confirmStateView;//确认是否坚持用药
    TextView confirmSuggest;//确认建议剂量

    RecyclerView ctListView, liverListView;
    TablePictureAdapter ctAdapter, liverAdapter;
    /**
     * Read once from the FOLLOW_KEY extra in initViews; if the extra is missing this stays null
     * and getFollowTable fails when it reads follow.followId.
     */
    Follow follow;
    /**
     * Null until a response with result 0 arrives; initData, the three section methods and
     * videoClick all dereference it, so none may run earlier.
     */
    FollowTable table;
    RelativeLayout ctBg, liverBg, videoBg;
    View splitLine;//分割线
    LinearLayout liverTextLayout;
    TextView doctorComment; //随访建议


    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initViews();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_follow_list_kidney_details;
    }

    public void initViews() {
        // The key must match the one the launching screen uses, otherwise follow is null.
        follow = (Follow) getIntent().getSerializableExtra("FOLLOW_KEY");
        LinearLayoutManager ctManager = new LinearLayoutManager(this);
        // Each RecyclerView gets its own LinearLayoutManager, because one layout manager cannot be
        // attached to two RecyclerViews; both lists scroll sideways.
        ctManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager liverManager = new LinearLayoutManager(this);
        liverManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ctListView.setLayoutManager(ctManager);
        liverListView.setLayoutManager(liverManager);
        // The request starts last, so the adapters set later in the callback attach to lists whose
        // layout managers are already in place.
        getFollowTable();
    }

    public void getFollowTable() {
        // Shown before the request is queued and dismissed in both callbacks, so the user sees it
        // for the whole round trip.
        final SweetAlertDialog loadingDialog = DialogUtils.showDialog(FollowListLiverDetailsActivity.this, "加载中...");
        service.getFollowTable(follow.followId).enqueue(new Callback<Response<FollowTable>>() {
            @Override
            public void onResponse(Call<Response<FollowTable>> call, retrofit2.Response<Response<FollowTable>> response) {
                Response<FollowTable> body = response.body();
                // Only a non-null body with result 0 counts as success; Retrofit gives a null body
                // for non-2xx HTTP replies, and those fall into the error branch.
                if (body != null && body.result == 0) {
                    table = body.data;
                    //后台返回数据后填充数据
                    initData();
                } else {
                    String msg = MessageUtils.getApiMessage(body);
                    DialogUtils.showErrorDialog(FollowListLiverDetailsActivity.this, msg);
                }
                // Dismissed only after initData, so the loading dialog stays up while the views
                // are filled.
                loadingDialog.dismiss();

            }

            @Override
            public void onFailure(Call<Response<FollowTable>> call, Throwable t) {
                loadingDialog.dismiss();
                // onFailure covers transport errors such as no connection, and these get the fixed
                // connection message instead of a server message.
                DialogUtils.showErrorDialog(FollowListLiverDetailsActivity.this, MessageUtils.CONN_ERROR);
            }
        });
    }

    public void initData() {
        // Name, phone and avatar come from the logged-in App.users, while age, address, times and
        // dose come from the fetched table.
        patientName.setText(App.users.name);
        patientNumber.setText("随访编号:" + table.followList.followId);
        // diseaseId 1 selects the first project label and any other value selects the second;
        // liverStateView repeats the same test to decide whether the liver section is shown.
        if (App.users.diseaseId == 1) {
            patientProjectName.setText("多吉美援助肝癌");
        } else {
            patientProjectName.setText("多吉美援助肾癌");
        }
        patientAge.setText(table.followList.cpapPatientInfo.getAge());
        patientPhone.setText(App.users.telephone);
        location.setText(table.followList.cpapPatientInfo.address);
        ctCheckTime.setText(table.lastCtTime);
        liverCheckTime.setText(table.lastLiverFunctionTestSheet);
        suggest.setText(table.LastSuggestDose);

        // The photo path is passed through UFileOptions.getAuthUrl before loading, and the
        // placeholder shows until Glide finishes.
        Glide.with(this).load(UFileOptions.getAuthUrl(App.users.photo)).placeholder(R.mipmap.photo).into(head);
        ctStateView();
        liverStateView();
        videoStateView();
        isConfirmProject();
    }


    //影像状态显示
    public void ctStateView() {
        // Only the value 1 gives the passed styling; 0 or any other value gives the failed text,
        // colour, icon and background.
        if (table.followList.isHasCt == 1) {
            ctState.setText("合格");
            ctState.setTextColor(getResources().getColor(R.color.state_okay));
            ctStateIcon.setImageResource(R.mipmap.state_okay_image);
            ctBg.setBackgroundResource(R.drawable.rect_okay_bg);
        } else {
            ctState.setText("不合格");
            ctStateIcon.setImageResource(R.mipmap.state_faild_image);
            ctState.setTextColor(getResources().getColor(R.color.state_faild));
            ctBg.setBackgroundResource(R.drawable.rect_faild_bg);
        }
        // The adapter is built and set even when the report list is null or empty, and the section
        // is hidden afterwards; photoClick is handed to it for the thumbnails.
        ctAdapter = new TablePictureAdapter(FollowListLiverDetailsActivity.this, table.ctReportList, Glide.with(FollowListLiverDetailsActivity.this), photoClick);
        ctListView.setAdapter(ctAdapter);
        //数据空影藏UI
        if (table.ctReportList == null || table.ctReportList.isEmpty()) {
            ctBg.setVisibility(View.GONE);
        }
    }

    //肝功检查状态显示 状态显示 和 图片显示
    public void liverStateView() {
        // Visibility is set here first, and the empty-list check below can still hide liverBg. So
        // liverBg ends up visible only when diseaseId is 1 and the liver sheet list has at least
        // one entry.
        if (App.users.diseaseId == 1) {
            liverBg.setVisibility(View.VISIBLE);
            liverTextLayout.setVisibility(View.VISIBLE);
            splitLine.setVisibility(View.VISIBLE);
        } else {
            liverBg.setVisibility(View.GONE);
            liverTextLayout.setVisibility(View.GONE);
            splitLine.setVisibility(View.GONE);
        }

        // Same rule as the imaging section: only isHasReport == 1 counts as passed.
        if (table.followList.isHasReport == 1) {
            liverState.setText("合格");
            liverState.setTextColor(getResources().getColor(R.color.state_okay));
            liverStateIcon.setImageResource(R.mipmap.state_okay_image);
            liverBg.setBackgroundResource(R.drawable.rect_okay_bg);
        } else {
            liverState.setText("不合格");
            liverStateIcon.setImageResource(R.mipmap.state_faild_image);
            liverState.setTextColor(getResources().getColor(R.color.state_faild));
            liverBg.setBackgroundResource(R.drawable.rect_faild_bg);
        }
        liverAdapter = new TablePictureAdapter(FollowListLiverDetailsActivity.this, table.LiverFunctionTestSheetList, Glide.with(FollowListLiverDetailsActivity.this), photoClick);
        liverListView.setAdapter(liverAdapter);
        //数据空影藏UI
        if (table.LiverFunctionTestSheetList == null || table.LiverFunctionTestSheetList.isEmpty()) {
            liverBg.setVisibility(View.GONE);
        }
    }

    //视频状态显示
    public void videoStateView() {
        if (table.followList.isHasVideo == 1) {
            videoState.setText("合格");
            videoState.setTextColor(getResources().getColor(R.color.state_okay));
            videoStateIcon.setImageResource(R.mipmap.state_okay_image);
            videoBg.setBackgroundResource(R.drawable.rect_okay_bg);
        } else {
            videoState.setText("不合格");
            videoStateIcon.setImageResource(R.mipmap.state_faild_image);
            videoState.setTextColor(getResources().getColor(R.color.state_faild));
            videoBg.setBackgroundResource(R.drawable.rect_faild_bg);
        }

        //视频封面显示
        String coverUrl = "";
        // Only the first video entry is used for the cover, the time and playback. With no entries
        // coverUrl stays empty, and the error drawable covers a load that fails.
        if (table.checkVedioList != null && !table.checkVedioList.isEmpty()) {
            coverUrl = table.checkVedioList.get(0).videoPic;
        }
        Log.d("tag", "coverUrl = " + coverUrl);
        Glide.with(this).load(UFileOptions.getAuthUrl(coverUrl)).error(R.mipmap.pic_downloading).placeholder(R.mipmap.pic_downloading).into(videoView);

        //随访问题
        question.setValue(table.followList.checkQuestion);
        //视频时间
        String timeStr = "";
        if (table.checkVedioList != null && !table.checkVedioList.isEmpty()) {
            timeStr = table.checkVedioList.get(0).time;
        }

        // The listener is attached even when there is no video; videoClick then returns early
        // because the URL is empty.
        videoView.setOnClickListener(videoClick);
        time.setValue(timeStr);
        //数据空影藏UI
        if (table.checkVedioList == null || table.checkVedioList.isEmpty()) {
            videoBg.setVisibility(View.GONE);
        }
    }

    //确认是否坚持用药及建议药量的显示
    public void isConfirmProject() {
        // isConform 1 shows "是" (yes) and any other value shows "否" (no).
        if (table.followList.isConform == 1) {
            confirmStateView.setText("是");
        } else {
            confirmStateView.setText("否");
        }
        // The dose and unit are joined with no space, for example suggestDose "400" and unit "mg"
        // give "400mg"; a null or empty dose shows "暂无" and the unit is ignored.
        confirmSuggest.setText(TextUtils.isEmpty(table.followList.suggestDose) ? "暂无" : table.followList.suggestDose + table.followList.suggestDoseUnitString);
        //随访医生给的后续计划
        if (!TextUtils.isEmpty(table.doctorComment)) {
            doctorComment.setVisibility(View.VISIBLE);
            doctorComment.setText(table.doctorComment);
        }
    }


    /**
     * Expects the clicked view to be a DeletableImageView whose getObj() is a
     * TablePictureAdapter.PhotoInfo, and the cast of photoList needs it to really be an ArrayList;
     * otherwise a ClassCastException is thrown.
     */
    public View.OnClickListener photoClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TablePictureAdapter.PhotoInfo info = (TablePictureAdapter.PhotoInfo) ((DeletableImageView) v).getObj();
            Intent intent = new Intent(FollowListLiverDetailsActivity.this, ViewPagerActivity.class);
            intent.putStringArrayListExtra("PHOTO_LIST_KEY", (ArrayList<String>) info.photoList);
            // Passing the tapped index makes the pager open on that photo rather than the first
            // one.
            intent.putExtra("POSITION_KEY", info.position);
            FollowListLiverDetailsActivity.this.startActivity(intent);
        }
    };

    /**
     * Plays the first video entry's url after signing it with UFileOptions.getAuthUrl; the list
     * check repeats the one in videoStateView because the click can come at any later time.
     */
    public View.OnClickListener videoClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String url = "";
            if (table.checkVedioList != null && !table.checkVedioList.isEmpty()) {
                url = table.checkVedioList.get(0).url;
            }
            // With no entries, or an empty url, the tap does nothing.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Intent intent = new Intent(getBaseContext(), SmallVideoPlayer.class);
            intent.putExtra("VIDEO_URL", UFileOptions.getAuthUrl(url));
            Log.d("tag", "video url = " + UFileOptions.getAuthUrl(url));
            FollowListLiverDetailsActivity.this.startActivity(intent);
        }
    };

    /**
     * When ActivityUtils reports MainActivity as foreground, MainActivity is started before this
     * screen closes; in both branches super.finish() runs, so the activity always finishes.
     */
    @Override
    public void finish() {
        if (!ActivityUtils.isForeground(this, "MainActivity")) {
            super.finish();
        } else {
            startActivity(new Intent(this, MainActivity.class));
            super.finish();
        }
    }
}
