/*
 * Shows one AgentInfo record passed in by intent and lets the user confirm it with the server.
 * callMe stores the record under the "info" key, initAllMembersView reads it back, and bindData
 * fills the ID-card image and the labels. The submit button, wired by the binding class, calls
 * confirm, which sends the record's fields to confirmAgent on an IO thread and handles the reply
 * on the main thread. On success, dismissing the done dialog posts UPDATE_CURRENT_FOLLOW on
 * EventBus and closes the screen.
 */
package com.brinetra.yiyi.modules.replaceTakeMedicine.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.brinetra.yiyi.BaseActivity;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.custom.label.LabelTextView;
import com.brinetra.yiyi.database.beans.AgentInfo;
import com.brinetra.yiyi.eventbus.Event;
import com.brinetra.yiyi.utils.MessageUtils;
import com.brinetra.yiyi.utils.ufille.UFileOptions;
import com.rey.material.widget.Button;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MedicineDetailActivity extends BaseActivity {
    public AgentInfo info;
    @BindView(R.id.tv_kindly_reminder)
    TextView tvKindlyReminder;
    @BindView(R.id.idcard_image)
    ImageView idcardImage;
    @BindView(R.id.name)
    LabelTextView name;
    @BindView(R.id.idcard)
    LabelTextView idcard;
    @BindView(R.id.medicine_num)
    LabelTextView medicineNum;
    @BindView(R.id.medicine_date)
    LabelTextView medicineDate;
    @BindView(R.id.submit)
    Button submit;
    int valueColor;
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // The key must match the one used in callMe; if the extra is absent, info is null and
        // bindData throws NullPointerException on its first field access.
        info = (AgentInfo) getIntent().getSerializableExtra("info");
        bindData(info);
        tvKindlyReminder.setText("温馨提示：请先确认代领人信息");
    }

    /**
     * Static entry point for this screen; the caller's record travels as an intent extra and
     * becomes the info field.
     */
    public static void callMe(Context c, AgentInfo info){
        Intent i = new Intent(c, MedicineDetailActivity.class);
        i.putExtra("info", info);
        c.startActivity(i);
    }

    public void bindData(AgentInfo info) {
        Log.d("tag", "url = " + info.agentIdcard);
        // The stored image reference is turned into a URL by UFileOptions.getAuthUrl before Glide
        // loads it, center-cropped, into idcardImage.
        Glide.with(this).load(UFileOptions.getAuthUrl(info.agentIdcard)).centerCrop().into(idcardImage);
        name.setValue(info.agentName);
        idcard.setValue(info.agentIdcardNum);
        // The pattern "0.##" drops trailing zeros and keeps at most two decimals, so 2.0 shows
        // "2", 1.5 shows "1.5" and 1.256 shows "1.26", before the unit suffix is added.
        medicineNum.setValue(new DecimalFormat("0.##").format(info.agentBox)+"盒");
        // The period is shown as the two stored values joined by " - ", with no date formatting.
        medicineDate.setValue(info.beginAgentTime+" - "+info.endAgentTime);
    }

    /**
     * The progress dialog opened here is closed on both the success and the error path; the
     * request reuses the field values shown by bindData.
     */
    public void confirm(View v){
        showProgressing("正在确认");
        service.confirmAgent(info.dispenseId,info.agentIdcardNum, info.agentName, info.beginAgentTime,
                info.endAgentTime, info.agentSettingId, info.agentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    hideProgressDialog();
                    // Only a non-null response with result 0 counts as success; anything else
                    // shows the message that MessageUtils extracts from the response.
                    if (response != null && response.result == 0) {
                        showDoneDialog("确认成功", new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // The event goes out only after the user dismisses the dialog,
                                // then the screen closes.
                                EventBus.getDefault().post(Event.UPDATE_CURRENT_FOLLOW);
                                finish();
                            }
                        });
                    } else {
                        showError(MessageUtils.getApiMessage(response));
                    }
                }, throwable -> {
                    // Any error thrown by the request, such as a network failure, is reported with
                    // the generic connection message.
                    hideProgressDialog();
                    showError(MessageUtils.CONN_ERROR);
                });
    }
    @Override
    public int getContentViewId() {
        return R.layout.medicine_detail_layout;
    }
}
