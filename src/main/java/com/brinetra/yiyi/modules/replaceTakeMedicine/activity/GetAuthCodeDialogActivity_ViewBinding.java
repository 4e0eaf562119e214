/*
 * Binds GetAuthCodeDialogActivity's views. The constructor finds labelTitle, authCode,
 * getAuthCode, authCodeLayout and submit under the given root, and routes taps on getAuthCode and
 * submit to clickGetCode and clickSubmit through debouncing listeners. unbind nulls every bound
 * field and detaches both listeners, and can run only once.
 */
package com.brinetra.yiyi.modules.replaceTakeMedicine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinetra.yiyi.R;
import com.brinetra.yiyi.custom.label.LabelTextView;
import com.rey.material.widget.Button;

public class GetAuthCodeDialogActivity_ViewBinding implements Unbinder {
  private GetAuthCodeDialogActivity target;

  private View getAuthCodeClickView;

  private View submitClickView;

  @UiThread
  public GetAuthCodeDialogActivity_ViewBinding(GetAuthCodeDialogActivity target) {
    // Defaults the root to the window's decor view so every id in the layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetAuthCodeDialogActivity_ViewBinding(final GetAuthCodeDialogActivity target,
      View source) {
    this.target = target;

    View view;
    target.labelTitle = Utils.findRequiredViewAsType(source, R.id.label_title, "field 'labelTitle'", LabelTextView.class);
    target.authCode = Utils.findRequiredViewAsType(source, R.id.auth_code, "field 'authCode'", EditText.class);
    // getAuthCode is found as a plain View first so that the same reference fills the field and is
    // kept for unbind to detach.
    view = Utils.findRequiredView(source, R.id.getAuthCode, "field 'getAuthCode' and method 'clickGetCode'");
    target.getAuthCode = Utils.castView(view, R.id.getAuthCode, "field 'getAuthCode'", Button.class);
    getAuthCodeClickView = view;
    // The debouncing listener keeps rapid repeat taps from each firing a new code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickGetCode(clicked);
      }
    });
    target.authCodeLayout = Utils.findRequiredViewAsType(source, R.id.auth_code_layout, "field 'authCodeLayout'", LinearLayout.class);
    // The local view variable is reused for the second clickable view; its reference is saved in
    // submitClickView before the next listener is set.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'clickSubmit'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickSubmit(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GetAuthCodeDialogActivity target = this.target;
    // target is cleared on the first call, so a repeated unbind throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelTitle = null;
    target.authCode = null;
    target.getAuthCode = null;
    target.authCodeLayout = null;
    target.submit = null;

    // Listeners are removed from the saved views as well as the fields, so the views no longer
    // call back into the activity.
    getAuthCodeClickView.setOnClickListener(null);
    getAuthCodeClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
