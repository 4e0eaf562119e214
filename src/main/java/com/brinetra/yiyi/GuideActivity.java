/*
 * Shows the guide layout. Tapping the start button records in shared preferences that the app has
 * been opened, opens LoginActivity, and finishes the guide so Back doesn't return to it.
 */
package com.brinetra.yiyi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brinetra.yiyi.modules.login.LoginActivity;
import com.brinetra.yiyi.utils.Contacts;

/**
 * First-run guide. Leaving it marks the app as opened, so Splash shows it only once.
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getContentViewId() {
        return R.layout.guide;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        findViewById(R.id.guide_start).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ((App) getApplication()).getSharedPreferences().edit().putBoolean(Contacts.ISOPEN, true).commit();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
