/*
 * Hosts registration in a single container: when the screen starts, it places a new
 * RegisterPhoneFragment there under a fixed tag, replacing whatever was present.
 */
package com.brinetra.yiyi.modules.login;

import android.os.Bundle;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brinetra.yiyi.BaseActivity;
import com.brinetra.yiyi.R;

public class RegisterActivity extends BaseActivity {

    RegisterPhoneFragment registerPhoneFragment;
    SweetAlertDialog pDialog;

    @Override public int getContentViewId() {
        return R.layout.register_laytout;
    }

    @Override protected void initAllMembersView(final Bundle savedInstanceState) {
        initViews();
    }

    public void initViews() {
        registerPhoneFragment = new RegisterPhoneFragment();
        // The tag lets the fragment be found again by name.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, registerPhoneFragment, "RegisterPhoneFragment").commit();
    }
}
