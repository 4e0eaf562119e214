/*
 * Connects the four view fields of MedicineSettings to views in its layout, and clears them again.
 * The one-argument constructor uses the activity's window decor view as the root. Each lookup uses
 * ButterKnife's findRequiredViewAsType, which throws if the ID is missing or the view has another
 * type. unbind may run only once; a second call throws IllegalStateException.
 */
package com.brinetra.yiyi.modules.replaceTakeMedicine.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinetra.yiyi.R;
import com.rey.material.widget.Switch;

public class MedicineSettings_ViewBinding implements Unbinder {
  private MedicineSettings target;

  public MedicineSettings_ViewBinding(MedicineSettings target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is kept so unbind can set its fields back to null.
   */
  public MedicineSettings_ViewBinding(MedicineSettings target, View source) {
    this.target = target;

    target.tvKindlyReminder = Utils.findRequiredViewAsType(source, R.id.tv_kindly_reminder, "field 'tvKindlyReminder'", TextView.class);
    target.medicineSwitch = Utils.findRequiredViewAsType(source, R.id.medicine_switch, "field 'medicineSwitch'", Switch.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.medicineLayout = Utils.findRequiredViewAsType(source, R.id.medicine_layout, "field 'medicineLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MedicineSettings target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.tvKindlyReminder = null;
    target.medicineSwitch = null;
    target.state = null;
    target.medicineLayout = null;
  }
}
