/*
 * Connects ForgetPasswordActivity's fields to views in the layout and forwards their clicks. The
 * constructor finds each id, casts the view into the matching field and attaches a listener that
 * calls the activity's onClick; unbind clears those fields and listeners. Binding needs the
 * content view to be set already, because every lookup is required and fails if its id is missing.
 */
package com.brinetra.yiyi.modules.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinetra.yiyi.R;
import com.brinetra.yiyi.custom.password.PasswordEditText;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null here marks the binding as released.
   */
  private ForgetPasswordActivity target;

  /**
   * Views are kept apart from the activity fields so unbind can still detach their listeners after
   * those fields are nulled.
   */
  private View telephoneClickView;
  private View authCodeClickView;
  private View getAuthCodeClickView;
  private View passwordClickView;
  private View confirmPwdClickView;
  private View submitClickView;

  /**
   * Uses the window's decor view as the root, so each id is searched across the whole activity
   * layout.
   */
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method so that a missing view produces a
    // readable error.
    view = Utils.findRequiredView(source, R.id.telephone, "field 'telephone' and method 'onClick'");
    target.telephone = Utils.castView(view, R.id.telephone, "field 'telephone'", EditText.class);
    telephoneClickView = view;
    // Butter Knife's debouncing listener ignores a repeat click delivered before the previous one
    // has been handled, so a fast double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.auth_code, "field 'authCode' and method 'onClick'");
    target.authCode = Utils.castView(view, R.id.auth_code, "field 'authCode'", EditText.class);
    authCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This TextView is the one the countdown disables and relabels.
    view = Utils.findRequiredView(source, R.id.getAuthCode, "field 'getAuthCode' and method 'onClick'");
    target.getAuthCode = Utils.castView(view, R.id.getAuthCode, "field 'getAuthCode'", TextView.class);
    getAuthCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.password, "field 'password' and method 'onClick'");
    target.password = Utils.castView(view, R.id.password, "field 'password'", PasswordEditText.class);
    passwordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_pwd, "field 'confirmPwd' and method 'onClick'");
    target.confirmPwd = Utils.castView(view, R.id.confirm_pwd, "field 'confirmPwd'", PasswordEditText.class);
    confirmPwdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The submit button's id is next, which is the case onClick uses to start the reset.
    view = Utils.findRequiredView(source, R.id.next, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.next, "field 'submit'", Button.class);
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.telephone = null;
    target.authCode = null;
    target.getAuthCode = null;
    target.password = null;
    target.confirmPwd = null;
    target.submit = null;

    // Removing listeners breaks the link from each view back to the activity, so the views cannot
    // keep it alive.
    telephoneClickView.setOnClickListener(null);
    telephoneClickView = null;
    authCodeClickView.setOnClickListener(null);
    authCodeClickView = null;
    getAuthCodeClickView.setOnClickListener(null);
    getAuthCodeClickView = null;
    passwordClickView.setOnClickListener(null);
    passwordClickView = null;
    confirmPwdClickView.setOnClickListener(null);
    confirmPwdClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
