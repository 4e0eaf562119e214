/*
 * Binds the fragment's two IdcardView fields to views found by id in the given root, failing when
 * either is absent. unbind() nulls both fields and drops the fragment reference, so a second call
 * throws.
 */
package com.brinetra.yiyi.modules.replaceTakeMedicine.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinetra.yiyi.R;
import com.brinetra.yiyi.modules.replaceTakeMedicine.custom.IdcardView;

public class MedicineInfoFragment_ViewBinding implements Unbinder {
  private MedicineInfoFragment target;

  public MedicineInfoFragment_ViewBinding(MedicineInfoFragment target, View source) {
    this.target = target;

    target.aided = Utils.findRequiredViewAsType(source, R.id.aided, "field 'aided'", IdcardView.class);
    target.takeMedicine = Utils.findRequiredViewAsType(source, R.id.take_medicine, "field 'takeMedicine'", IdcardView.class);
  }

  @Override
  public void unbind() {
    MedicineInfoFragment target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aided = null;
    target.takeMedicine = null;
  }
}
