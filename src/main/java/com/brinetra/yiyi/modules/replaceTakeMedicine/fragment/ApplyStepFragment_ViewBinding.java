/*
 * Butter Knife binding that sets the fragment's applyStepView from the given root view and sets it
 * back to null on unbind.
 */
package com.brinetra.yiyi.modules.replaceTakeMedicine.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinetra.yiyi.R;

public class ApplyStepFragment_ViewBinding implements Unbinder {
  private ApplyStepFragment target;

  public ApplyStepFragment_ViewBinding(ApplyStepFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or is not an ImageView.
    target.applyStepView = Utils.findRequiredViewAsType(source, R.id.apply_step_view, "field 'applyStepView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ApplyStepFragment target = this.target;
    // Clearing target on the first unbind makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.applyStepView = null;
  }
}
