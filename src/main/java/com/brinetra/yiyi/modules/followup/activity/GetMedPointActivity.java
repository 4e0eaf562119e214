/*
 * Shows the details of one MedPoint passed in the intent. When the user confirms, that same
 * MedPoint is posted on the default EventBus before the screen closes; cancel closes without
 * posting anything.
 */
package com.brinetra.yiyi.modules.followup.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.brinetra.yiyi.NoAutoBaseActivity;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.custom.label.LabelTextView;
import com.brinetra.yiyi.database.beans.MedPoint;

import org.greenrobot.eventbus.EventBus;

public class GetMedPointActivity extends NoAutoBaseActivity {

    Button okay;
    LabelTextView nameLabel;
    LabelTextView addressLabel;
    LabelTextView telephoneLabel;
    LabelTextView descLabel;
    LabelTextView dateLabel;

    MedPoint medPoint;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initViews();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_dialog;
    }

    public void initViews(){
        // A missing MEDPOINT_KEY extra leaves medPoint null, and initData then fails on its first
        // field access.
        medPoint = (MedPoint)getIntent().getSerializableExtra("MEDPOINT_KEY");
        initData(medPoint);
    }

    public void onClickOkay(View view){
        // Subscribers receive the object read from the intent, and it is posted before finish so
        // delivery does not depend on this screen staying open.
        EventBus.getDefault().post(medPoint);
        finish();
    }

    public void onClickCancel(View view){
        finish();
    }

    public void initData(MedPoint item){

        // Each shown field falls back to the placeholder "暂无" when it is null or empty.
        if(!TextUtils.isEmpty(item.pointName)) {
            nameLabel.setValue(item.pointName);
        }else{
            nameLabel.setValue("暂无");
        }
        if(!TextUtils.isEmpty(item.pointAddress)) {
            addressLabel.setValue(item.pointAddress);
        }else{
            addressLabel .setValue("暂无");
        }
        if(!TextUtils.isEmpty(item.pointContact)) {
            telephoneLabel.setValue(item.pointContact);
        }else{
            telephoneLabel.setValue("暂无");
        }
        if(!TextUtils.isEmpty(item.openTime)) {
            dateLabel.setValue(item.openTime);
        }else{
            dateLabel.setValue("暂无");
        }
    }

}
