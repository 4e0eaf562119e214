/*
 * Binds the six view fields of TakeMedicineIdConfirmActivity and attaches click listeners to
 * submit and retry that call clickSubmit and clickRetry. Every lookup is a required one, so a
 * layout without one of these IDs, or with a view of the wrong type, throws at bind time.
 * References to the two button views are kept so unbind can detach their listeners. unbind clears
 * the fields and listeners and may run only once; a second call throws IllegalStateException.
 */
package com.brinetra.yiyi.modules.replaceTakeMedicine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinetra.yiyi.R;
import com.megvii.liveness.servces.view.RotaterView;
import com.rey.material.widget.Button;

public class TakeMedicineIdConfirmActivity_ViewBinding implements Unbinder {
  private TakeMedicineIdConfirmActivity target;

  private View submitButtonView;
  private View retryButtonView;

  public TakeMedicineIdConfirmActivity_ViewBinding(TakeMedicineIdConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TakeMedicineIdConfirmActivity_ViewBinding(final TakeMedicineIdConfirmActivity target,
      View source) {
    this.target = target;

    View view;
    target.rotaterView = Utils.findRequiredViewAsType(source, R.id.result_rotater, "field 'rotaterView'", RotaterView.class);
    target.resultStatus = Utils.findRequiredViewAsType(source, R.id.result_status, "field 'resultStatus'", ImageView.class);
    target.animContent = Utils.findRequiredViewAsType(source, R.id.anim_content, "field 'animContent'", RelativeLayout.class);
    target.messageContent = Utils.findRequiredViewAsType(source, R.id.message_content, "field 'messageContent'", TextView.class);
    // The description names both the field and the method, so the error message says what needed
    // this view.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'clickSubmit'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    submitButtonView = view;
    // DebouncingOnClickListener ignores taps that arrive before the first one has been handled, so
    // a double tap does not open the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickSubmit(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.retry, "field 'retry' and method 'clickRetry'");
    target.retry = Utils.castView(view, R.id.retry, "field 'retry'", Button.class);
    retryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickRetry(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TakeMedicineIdConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rotaterView = null;
    target.resultStatus = null;
    target.animContent = null;
    target.messageContent = null;
    target.submit = null;
    target.retry = null;

    // Removing the listeners drops the button views' references to the activity held by the
    // anonymous listeners.
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
    retryButtonView.setOnClickListener(null);
    retryButtonView = null;
  }
}
