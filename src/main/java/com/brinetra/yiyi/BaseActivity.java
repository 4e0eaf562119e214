/*
 * Holds the setup and dialog helpers that the app's screens share. Subclasses supply a layout id
 * and an init hook. onCreate builds the REST service, inflates and binds the layout, then runs the
 * hook, so subclasses can use both the views and the service there. Only the progress dialog is
 * kept in a field, which is what lets hideProgressDialog close it later.
 */
package com.brinetra.yiyi;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brinetra.yiyi.modules.network.RESTService;
import com.brinetra.yiyi.utils.DialogUtils;

/**
 * Base activity on AppCompatActivity, NoAutoBaseActivity's twin: it creates the REST service,
 * sets the layout, binds it with ButterKnife, then calls initAllMembersView, and wraps the dialog
 * helpers.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Latest progress dialog; it stays null until showProgressing first succeeds.
     */
    public SweetAlertDialog dialog;

    public RESTService service;

    protected abstract void initAllMembersView(Bundle savedInstanceState);

    /**
     * 获取布局
     *
     * @return R.layout.id
     */
    public abstract int getContentViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the init hook runs, so subclasses can send requests from it.
        service = App.getRetrofit(this).create(RESTService.class);
        setContentView(getContentViewId());
        // Binding must follow setContentView, because the views it looks up exist only once the
        // layout is inflated.
        ButterKnife.bind(this);
        initAllMembersView(savedInstanceState);
    }

    public void showProgressing(String content) {
        try {
            // A second call while a dialog is showing keeps the old one, so at most one progress
            // dialog is open at a time.
            if (dialog == null || !dialog.isShowing()) {
                dialog = DialogUtils.showDialog(this, content);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void hideProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void showError(String content) {
        try {
            DialogUtils.showErrorDialog(this, content);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void showError(String content, DialogInterface.OnDismissListener onDismiss) {
        try {
            DialogUtils.showErrorDialog(this, content, onDismiss);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void showDoneDialog(String content, DialogInterface.OnDismissListener onDismiss) {
        try {
            DialogUtils.showDoneDialog(this, content, onDismiss);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
