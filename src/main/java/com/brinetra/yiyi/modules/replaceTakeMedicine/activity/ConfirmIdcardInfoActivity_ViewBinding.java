/*
 * Binds ConfirmIdcardInfoActivity's views. The constructor finds header, name, idcard and submit
 * under the given root and routes taps on submit to clickSubmit through a debouncing listener.
 * unbind clears those fields and removes the listener.
 */
package com.brinetra.yiyi.modules.replaceTakeMedicine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinetra.yiyi.R;
import com.brinetra.yiyi.custom.label.LabelTextView;
import com.rey.material.widget.Button;

public class ConfirmIdcardInfoActivity_ViewBinding implements Unbinder {
  private ConfirmIdcardInfoActivity target;

  private View submitClickView;

  @UiThread
  public ConfirmIdcardInfoActivity_ViewBinding(ConfirmIdcardInfoActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmIdcardInfoActivity_ViewBinding(final ConfirmIdcardInfoActivity target,
      View source) {
    this.target = target;

    View view;
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", LabelTextView.class);
    target.idcard = Utils.findRequiredViewAsType(source, R.id.idcard, "field 'idcard'", LabelTextView.class);
    // submit is first found as a plain View so that one reference both fills the field and is kept
    // in submitClickView for unbind to detach.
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
    ConfirmIdcardInfoActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.name = null;
    target.idcard = null;
    target.submit = null;

    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
