/*
 * Connects the views of PublishLiverCancerFragment's layout to the fragment's fields by resource
 * id, and later clears them. The constructor looks up each required view under source and casts it
 * to the field's declared type. unbind sets the same fields back to null. One binding object
 * serves one view hierarchy: it is constructed once with the root view and unbound once.
 */
package com.brinetra.yiyi.modules.followup.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinetra.yiyi.R;
import com.brinetra.yiyi.custom.deletable.DeletableImageView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rey.material.widget.Button;
import com.rey.material.widget.Switch;

public class PublishLiverCancerFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is null once unbind has run, and that state marks the binding as
   * cleared.
   */
  private PublishLiverCancerFragment target;

  @UiThread
  public PublishLiverCancerFragment_ViewBinding(PublishLiverCancerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field if the id is missing
    // from source or the view has a different type. So the layout must contain every id below with
    // a matching view class.
    target.liverLayout = Utils.findRequiredViewAsType(source, R.id.liver_layout, "field 'liverLayout'", RelativeLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'header'", RoundedImageView.class);
    target.doctorName = Utils.findRequiredViewAsType(source, R.id.doctor_name, "field 'doctorName'", TextView.class);
    target.doctorDesc = Utils.findRequiredViewAsType(source, R.id.doctor_desc, "field 'doctorDesc'", TextView.class);
    target.doctorAge = Utils.findRequiredViewAsType(source, R.id.age, "field 'doctorAge'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.tv_kindly_reminder, "field 'message'", TextView.class);
    target.smallVideoTitle = Utils.findRequiredViewAsType(source, R.id.small_video_title, "field 'smallVideoTitle'", TextView.class);
    target.videoBtn = Utils.findRequiredViewAsType(source, R.id.video_btn, "field 'videoBtn'", DeletableImageView.class);
    target.playIcon = Utils.findRequiredViewAsType(source, R.id.player_icon, "field 'playIcon'", ImageView.class);
    target.ctTitle = Utils.findRequiredViewAsType(source, R.id.ct_title, "field 'ctTitle'", TextView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", TextView.class);
    target.ctList = Utils.findRequiredViewAsType(source, R.id.rv_ct_list, "field 'ctList'", RecyclerView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", TextView.class);
    target.ctDateView = Utils.findRequiredViewAsType(source, R.id.ct_date, "field 'ctDateView'", TextView.class);
    target.ctCheckTime = Utils.findRequiredViewAsType(source, R.id.ct_check_time, "field 'ctCheckTime'", RelativeLayout.class);
    target.liverTitle = Utils.findRequiredViewAsType(source, R.id.liver_title, "field 'liverTitle'", TextView.class);
    target.liverList = Utils.findRequiredViewAsType(source, R.id.rv_liver_list, "field 'liverList'", RecyclerView.class);
    target.checkLiver = Utils.findRequiredViewAsType(source, R.id.check_liver, "field 'checkLiver'", TextView.class);
    target.liverDateView = Utils.findRequiredViewAsType(source, R.id.liver_date, "field 'liverDateView'", TextView.class);
    target.liverCheckTime = Utils.findRequiredViewAsType(source, R.id.liver_check_time, "field 'liverCheckTime'", RelativeLayout.class);
    // These Switch and Button types are the rey material widgets imported above, not the platform
    // classes. The layout must use the same ones or the cast check fails.
    target.isHepatectomy = Utils.findRequiredViewAsType(source, R.id.isHepatectomy, "field 'isHepatectomy'", Switch.class);
    target.switchState = Utils.findRequiredViewAsType(source, R.id.switch_state, "field 'switchState'", TextView.class);
    target.hepatectomy = Utils.findRequiredViewAsType(source, R.id.hepatectomy_layout, "field 'hepatectomy'", LinearLayout.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit_follow, "field 'submit'", Button.class);
    target.smallVideoLayout = Utils.findRequiredViewAsType(source, R.id.small_video_layout, "field 'smallVideoLayout'", RelativeLayout.class);
    target.strategyTv = Utils.findRequiredViewAsType(source, R.id.strategy_tv, "field 'strategyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishLiverCancerFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are, so the binding itself no longer points at
    // the fragment.
    this.target = null;

    // The same fields set in the constructor are nulled, so the fragment no longer holds views
    // from the hierarchy it was bound to.
    target.liverLayout = null;
    target.header = null;
    target.doctorName = null;
    target.doctorDesc = null;
    target.doctorAge = null;
    target.message = null;
    target.smallVideoTitle = null;
    target.videoBtn = null;
    target.playIcon = null;
    target.ctTitle = null;
    target.edit = null;
    target.ctList = null;
    target.check = null;
    target.ctDateView = null;
    target.ctCheckTime = null;
    target.liverTitle = null;
    target.liverList = null;
    target.checkLiver = null;
    target.liverDateView = null;
    target.liverCheckTime = null;
    target.isHepatectomy = null;
    target.switchState = null;
    target.hepatectomy = null;
    target.submit = null;
    target.smallVideoLayout = null;
    target.strategyTv = null;
  }
}
