/*
 * Connects MedicineSettingGuideActivity's image and submit button to its layout for ButterKnife
 * and routes submit clicks to onSubmitClick through a debouncing listener. unbind clears both
 * fields, removes that listener, and throws if called a second time.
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
import com.rey.material.widget.Button;

public class MedicineSettingGuideActivity_ViewBinding implements Unbinder {
  private MedicineSettingGuideActivity target;

  private View submitClickView;

  @UiThread
  public MedicineSettingGuideActivity_ViewBinding(MedicineSettingGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedicineSettingGuideActivity_ViewBinding(final MedicineSettingGuideActivity target,
      View source) {
    this.target = target;

    View view;
    target.imageStep = Utils.findRequiredViewAsType(source, R.id.image_step, "field 'imageStep'", ImageView.class);
    // The submit view is kept in submitClickView so unbind can remove its click listener; a
    // missing id fails here with a message naming the field and method.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onSubmitClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSubmitClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicineSettingGuideActivity target = this.target;
    // Clearing target first makes any later unbind call fail with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageStep = null;
    target.submit = null;

    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
