/*
 * Wires LoginActivity's views and click handlers. The phone and password fields are bound only as
 * fields, the delete icon as both a field and a click target, and the submit, forget and register
 * buttons only as click targets. unbind releases all of them once and throws if called again.
 */
package com.brinetra.yiyi.modules.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinetra.yiyi.R;
import com.brinetra.yiyi.custom.password.PasswordEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View deleteInputClickView;
  private View submitClickView;
  private View forgetClickView;
  private View registerClickView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // No listeners are set on the input fields, so tapping them never runs a handler.
    target.phoneView = Utils.findRequiredViewAsType(source, R.id.account, "field 'phoneView'", EditText.class);
    target.passwordView = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordView'", PasswordEditText.class);
    view = Utils.findRequiredView(source, R.id.delete_input, "field 'deleteInput' and method 'onClickDelete'");
    target.deleteInput = Utils.castView(view, R.id.delete_input, "field 'deleteInput'", ImageView.class);
    deleteInputClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDelete(p0);
      }
    });
    // Submit has no activity field; its view is kept here only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.submit, "method 'onClickLogin'");
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget, "method 'onClickForget'");
    forgetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClickForget takes no view, so the clicked view is dropped.
        target.onClickForget();
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "method 'onClickRegister'");
    registerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRegister(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneView = null;
    target.passwordView = null;
    target.deleteInput = null;

    // Removing the listeners stops the views from pointing back at the activity.
    deleteInputClickView.setOnClickListener(null);
    deleteInputClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
    forgetClickView.setOnClickListener(null);
    forgetClickView = null;
    registerClickView.setOnClickListener(null);
    registerClickView = null;
  }
}
