/*
 * Shows one message passed in the launching intent, with its title in the toolbar and its text in
 * the content view. As a click listener, a tap on any TextView takes that view's text as a phone
 * number and opens a confirm dialog. One dialog button listener only dismisses it; the other
 * places an ACTION_CALL once CALL_PHONE is granted. The dialog is kept in a field so that both
 * listeners can reach it.
 */
package com.brinetra.yiyi.modules.home.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.brinetra.yiyi.BaseActivity;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.custom.backTitle.TwoStageTitleTextView;
import com.brinetra.yiyi.modules.home.entity.Msg;
import com.brinetra.yiyi.utils.Contacts;
import com.brinetra.yiyi.utils.DialogUtils;

import me.drakeet.materialdialog.MaterialDialog;

public class SystemMsgActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.toolbar)
    TwoStageTitleTextView toolbar;

    Msg msg;
    MaterialDialog dialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_system_msg;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initViews();
    }

    public void initViews() {
        // Precondition: the launching intent carries a Msg under Contacts.MSG_KEY; without it msg
        // is null and the next line throws.
        msg = (Msg) getIntent().getSerializableExtra(Contacts.MSG_KEY);
        content.setText(msg.msgInfo);
        toolbar.setTitle(msg.msgTitle);
    }

    @Override
    public void onClick(View v) {
        // Only TextView taps react, and the tapped view's visible text is the number that gets
        // dialed.
        if (v instanceof TextView) {
            // The text is used unchanged, so any spaces or dashes it shows also go into the tel:
            // URI.
            String phone = ((TextView) v).getText().toString();
            // The result is stored in the field because both inner listeners call dialog.dismiss()
            // after the dialog has been created.
            dialog = DialogUtils.showConfirmDialog(this, "提示", "拨打" + phone + "号码?", "拨打", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent phoneIntent = new Intent(Intent.ACTION_CALL);
                    // For a phone text of 12345 the data becomes tel:12345; ACTION_CALL dials at
                    // once instead of opening the dialer.
                    phoneIntent.setData(Uri.parse("tel:" + phone));
                    // Without CALL_PHONE the permission is asked for and no call is made; the
                    // dialog stays open, so a tap once it is granted places the call.
                    if (ActivityCompat.checkSelfPermission(SystemMsgActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        // Request code 1 identifies this request in the activity's permission
                        // result callback.
                        ActivityCompat.requestPermissions(SystemMsgActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                        return;
                    }
                    // The dialog is dismissed before the call starts, so it does not stay over the
                    // activity.
                    dialog.dismiss();
                    startActivity(phoneIntent);
                }
            });

        }

    }
}
