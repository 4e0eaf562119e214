/*
 * Wires FollowPatientSettingActivity's one bound field, idcardBtn, to the IdcardView in the
 * window, and clears it again in unbind, which may run only once.
 */
package com.brinetra.yiyi.modules.myinfor;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinetra.yiyi.R;
import com.brinetra.yiyi.modules.replaceTakeMedicine.custom.IdcardView;

public class FollowPatientSettingActivity_ViewBinding implements Unbinder {
  private FollowPatientSettingActivity target;

  public FollowPatientSettingActivity_ViewBinding(FollowPatientSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FollowPatientSettingActivity_ViewBinding(FollowPatientSettingActivity target,
      View source) {
    this.target = target;

    // Throws if the layout lacks this view or if it has a different type.
    target.idcardBtn = Utils.findRequiredViewAsType(source, R.id.idcard_btn, "field 'idcardBtn'", IdcardView.class);
  }

  @Override
  public void unbind() {
    FollowPatientSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idcardBtn = null;
  }
}
