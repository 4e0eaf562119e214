/*
 * Guide screen whose submit button opens MedicineSettings; initAllMembersView has nothing to set
 * up.
 */
package com.brinetra.yiyi.modules.replaceTakeMedicine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinetra.yiyi.BaseActivity;
import com.brinetra.yiyi.R;
import com.rey.material.widget.Button;

public class MedicineSettingGuideActivity extends BaseActivity {
    @BindView(R.id.image_step)
    ImageView imageStep;
    @BindView(R.id.submit)
    Button submit;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {

    }

    /**
     * Each tap starts a new MedicineSettings screen; this screen is not finished and stays beneath
     * it.
     */
    @OnClick(R.id.submit)
    public void onSubmitClick(View v){
        Intent i = new Intent(this, MedicineSettings.class);
        startActivity(i);
    }

    @Override
    public int getContentViewId() {
        return R.layout.settings_guide_layout;
    }
}
