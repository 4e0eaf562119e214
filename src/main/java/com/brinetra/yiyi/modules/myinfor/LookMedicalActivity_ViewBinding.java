/*
 * Binds a LookMedicalActivity's view fields to views in its layout and later clears them, as a
 * ButterKnife Unbinder. The constructor looks up every view by resource id in one pass and assigns
 * each one to the matching field of the activity, so all fields are non-null once construction
 * returns. unbind() may be called at most once. After it, all of the activity's view fields are
 * null again and the binder keeps no reference to the activity.
 */
package com.brinetra.yiyi.modules.myinfor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinetra.yiyi.R;
import com.brinetra.yiyi.modules.myinfor.view.CircleImageView;

public class LookMedicalActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is set in the constructor and set back to null by
   * unbind(), which is also how a second unbind() call is detected.
   */
  private LookMedicalActivity target;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's whole window
   * hierarchy can be found. The activity's content must already be set, or the lookups in the
   * two-argument constructor fail.
   */
  public LookMedicalActivity_ViewBinding(LookMedicalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root view, so the same bindings can be made against a view other than the
   * decor view. Each lookup searches below source for one id. Binding is all or nothing: the first
   * missing view stops the constructor with an exception.
   */
  public LookMedicalActivity_ViewBinding(LookMedicalActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or if the view is not of the
    // given class. The quoted field name is used only in that error message. For example, a layout
    // without medical_photo_iv makes binding fail here rather than leaving medicalPhotoIv null.
    target.medicalPhotoIv = Utils.findRequiredViewAsType(source, R.id.medical_photo_iv, "field 'medicalPhotoIv'", CircleImageView.class);
    target.medicalNameTv = Utils.findRequiredViewAsType(source, R.id.medical_name_tv, "field 'medicalNameTv'", TextView.class);
    target.serialNumberTv = Utils.findRequiredViewAsType(source, R.id.serial_number_tv, "field 'serialNumberTv'", TextView.class);
    // The class argument is the concrete layout type the field expects, here RelativeLayout. A
    // view of another type under this id fails the check even if it is a ViewGroup.
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", RelativeLayout.class);
    target.medicalProjectTv = Utils.findRequiredViewAsType(source, R.id.medical_project_tv, "field 'medicalProjectTv'", TextView.class);
    target.medicalAgeTv = Utils.findRequiredViewAsType(source, R.id.medical_age_tv, "field 'medicalAgeTv'", TextView.class);
    target.relPp = Utils.findRequiredViewAsType(source, R.id.rel_pp, "field 'relPp'", RelativeLayout.class);
    target.mediaPhone = Utils.findRequiredViewAsType(source, R.id.media_phone, "field 'mediaPhone'", TextView.class);
    target.mediaAddress = Utils.findRequiredViewAsType(source, R.id.media_address, "field 'mediaAddress'", TextView.class);
    target.remedyTime = Utils.findRequiredViewAsType(source, R.id.remedy_time, "field 'remedyTime'", TextView.class);
    target.medicalDefinite = Utils.findRequiredViewAsType(source, R.id.medical_definite, "field 'medicalDefinite'", TextView.class);
    target.ivMedicalCorrect = Utils.findRequiredViewAsType(source, R.id.iv_medical_correct, "field 'ivMedicalCorrect'", ImageView.class);
    target.medicalQualified = Utils.findRequiredViewAsType(source, R.id.medical_qualified, "field 'medicalQualified'", TextView.class);
    target.curativeMedical = Utils.findRequiredViewAsType(source, R.id.curative_medical, "field 'curativeMedical'", TextView.class);
    target.kidneyLayout = Utils.findRequiredViewAsType(source, R.id.kidney_layout, "field 'kidneyLayout'", LinearLayout.class);
    // This RecyclerView comes from the support library, so the layout must use that same class for
    // the type check to pass.
    target.zhenduanList = Utils.findRequiredViewAsType(source, R.id.zhenduan_list, "field 'zhenduanList'", RecyclerView.class);
    // empty is checked as a FrameLayout, so the layout's view with id empty must be a FrameLayout
    // or a subclass of it.
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", FrameLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.liverList = Utils.findRequiredViewAsType(source, R.id.liver_list, "field 'liverList'", RecyclerView.class);
    target.isHcc = Utils.findRequiredViewAsType(source, R.id.isHcc, "field 'isHcc'", TextView.class);
    target.isRcc = Utils.findRequiredViewAsType(source, R.id.isRcc, "field 'isRcc'", TextView.class);
    target.isConform = Utils.findRequiredViewAsType(source, R.id.isConform, "field 'isConform'", TextView.class);
    target.dose = Utils.findRequiredViewAsType(source, R.id.dose, "field 'dose'", TextView.class);
    target.kindlyBclc = Utils.findRequiredViewAsType(source, R.id.kindly_bclc, "field 'kindlyBclc'", TextView.class);
    target.beforeStatus = Utils.findRequiredViewAsType(source, R.id.before_status, "field 'beforeStatus'", TextView.class);
    target.iconBeforeStatus = Utils.findRequiredViewAsType(source, R.id.icon_before_status, "field 'iconBeforeStatus'", ImageView.class);
    target.iconAfterStatus = Utils.findRequiredViewAsType(source, R.id.icon_after_status, "field 'iconAfterStatus'", ImageView.class);
    target.afterStatus = Utils.findRequiredViewAsType(source, R.id.after_status, "field 'afterStatus'", TextView.class);
    target.liverStatus = Utils.findRequiredViewAsType(source, R.id.liver_status, "field 'liverStatus'", TextView.class);
    target.iconLiverStatus = Utils.findRequiredViewAsType(source, R.id.icon_liver_status, "field 'iconLiverStatus'", ImageView.class);
    // These containers are checked only as ViewGroup, so the layout may use any container class
    // for them without changing this code.
    target.beforeBg = Utils.findRequiredViewAsType(source, R.id.before_bg, "field 'beforeBg'", ViewGroup.class);
    target.afterBg = Utils.findRequiredViewAsType(source, R.id.after_bg, "field 'afterBg'", ViewGroup.class);
    target.sixSelectOne = Utils.findRequiredViewAsType(source, R.id.six_select_one, "field 'sixSelectOne'", ViewGroup.class);
    // The field name and the id differ here: liverGroup is bound to liver_tumor, so renaming
    // either side needs care to keep the two paired.
    target.liverGroup = Utils.findRequiredViewAsType(source, R.id.liver_tumor, "field 'liverGroup'", ViewGroup.class);
    target.tumorList = Utils.findRequiredViewAsType(source, R.id.tumor_list, "field 'tumorList'", RecyclerView.class);
    target.afterAfp = Utils.findRequiredViewAsType(source, R.id.after_afp, "field 'afterAfp'", ViewGroup.class);
    target.afterAfpList = Utils.findRequiredViewAsType(source, R.id.after_afp_list, "field 'afterAfpList'", RecyclerView.class);
    target.surgicalLayout = Utils.findRequiredViewAsType(source, R.id.surgical_layout, "field 'surgicalLayout'", ViewGroup.class);
    target.surgicalList = Utils.findRequiredViewAsType(source, R.id.surgical_list, "field 'surgicalList'", RecyclerView.class);
    target.afterDsaLayout = Utils.findRequiredViewAsType(source, R.id.after_dsa_layout, "field 'afterDsaLayout'", ViewGroup.class);
    target.afterDsaList = Utils.findRequiredViewAsType(source, R.id.after_dsa_list, "field 'afterDsaList'", RecyclerView.class);
    target.mergeLayout = Utils.findRequiredViewAsType(source, R.id.merge_layout, "field 'mergeLayout'", ViewGroup.class);
    target.mergeList = Utils.findRequiredViewAsType(source, R.id.merge_list, "field 'mergeList'", RecyclerView.class);
    target.metastasisLayout = Utils.findRequiredViewAsType(source, R.id.metastasis_layout, "field 'metastasisLayout'", ViewGroup.class);
    target.metastasisList = Utils.findRequiredViewAsType(source, R.id.metastasis_list, "field 'metastasisList'", RecyclerView.class);
    target.beforeList = Utils.findRequiredViewAsType(source, R.id.before_list, "field 'beforeList'", RecyclerView.class);
    target.afterList = Utils.findRequiredViewAsType(source, R.id.after_list, "field 'afterList'", RecyclerView.class);
    target.tumorStatus = Utils.findRequiredViewAsType(source, R.id.tumor_status, "field 'tumorStatus'", TextView.class);
    target.iconTumorStatus = Utils.findRequiredViewAsType(source, R.id.icon_tumor_status, "field 'iconTumorStatus'", ImageView.class);
    target.afterAfpStatus = Utils.findRequiredViewAsType(source, R.id.after_afp_status, "field 'afterAfpStatus'", TextView.class);
    target.iconAfterAfpStatus = Utils.findRequiredViewAsType(source, R.id.icon_after_afp_status, "field 'iconAfterAfpStatus'", ImageView.class);
    target.liverTitle = Utils.findRequiredViewAsType(source, R.id.liver_title, "field 'liverTitle'", RelativeLayout.class);
    target.surgicalStatus = Utils.findRequiredViewAsType(source, R.id.surgical_status, "field 'surgicalStatus'", TextView.class);
    target.iconSurgicalStatus = Utils.findRequiredViewAsType(source, R.id.icon_surgical_status, "field 'iconSurgicalStatus'", ImageView.class);
    target.afterDsaStatus = Utils.findRequiredViewAsType(source, R.id.after_dsa_status, "field 'afterDsaStatus'", TextView.class);
    target.iconAfterDsaStatus = Utils.findRequiredViewAsType(source, R.id.icon_after_dsa_status, "field 'iconAfterDsaStatus'", ImageView.class);
    target.mergeStatus = Utils.findRequiredViewAsType(source, R.id.merge_status, "field 'mergeStatus'", TextView.class);
    target.iconMergeStatus = Utils.findRequiredViewAsType(source, R.id.icon_merge_status, "field 'iconMergeStatus'", ImageView.class);
    target.metastasisStatus = Utils.findRequiredViewAsType(source, R.id.metastasis_status, "field 'metastasisStatus'", TextView.class);
    target.iconMetastasisStatus = Utils.findRequiredViewAsType(source, R.id.icon_metastasis_status, "field 'iconMetastasisStatus'", ImageView.class);
    target.liverLayout = Utils.findRequiredViewAsType(source, R.id.liver_layout, "field 'liverLayout'", RelativeLayout.class);
    target.otherList = Utils.findRequiredViewAsType(source, R.id.other_list, "field 'otherList'", RecyclerView.class);
    target.otherLayout = Utils.findRequiredViewAsType(source, R.id.other_layout, "field 'otherLayout'", LinearLayout.class);
    target.diseaseName = Utils.findRequiredViewAsType(source, R.id.disease_name, "field 'diseaseName'", TextView.class);
    // This is the only lookup without a type check. findRequiredView still throws if the id is
    // missing, but it accepts any View, so resultReason is handled as a plain View.
    target.resultReason = Utils.findRequiredView(source, R.id.result_reason, "field 'resultReason'");
  }

  /**
   * Releases every view reference the constructor set, in the same order, so the activity no
   * longer holds its views after it is done with them.
   */
  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the assignments below still
    // reach the activity.
    LookMedicalActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is set to null. Any code in the activity that reads these fields after unbind()
    // gets null, not a stale view.
    target.medicalPhotoIv = null;
    target.medicalNameTv = null;
    target.serialNumberTv = null;
    target.llTitle = null;
    target.medicalProjectTv = null;
    target.medicalAgeTv = null;
    target.relPp = null;
    target.mediaPhone = null;
    target.mediaAddress = null;
    target.remedyTime = null;
    target.medicalDefinite = null;
    target.ivMedicalCorrect = null;
    target.medicalQualified = null;
    target.curativeMedical = null;
    target.kidneyLayout = null;
    target.zhenduanList = null;
    target.empty = null;
    target.content = null;
    target.liverList = null;
    target.isHcc = null;
    target.isRcc = null;
    target.isConform = null;
    target.dose = null;
    target.kindlyBclc = null;
    target.beforeStatus = null;
    target.iconBeforeStatus = null;
    target.iconAfterStatus = null;
    target.afterStatus = null;
    target.liverStatus = null;
    target.iconLiverStatus = null;
    target.beforeBg = null;
    target.afterBg = null;
    target.sixSelectOne = null;
    target.liverGroup = null;
    target.tumorList = null;
    target.afterAfp = null;
    target.afterAfpList = null;
    target.surgicalLayout = null;
    target.surgicalList = null;
    target.afterDsaLayout = null;
    target.afterDsaList = null;
    target.mergeLayout = null;
    target.mergeList = null;
    target.metastasisLayout = null;
    target.metastasisList = null;
    target.beforeList = null;
    target.afterList = null;
    target.tumorStatus = null;
    target.iconTumorStatus = null;
    target.afterAfpStatus = null;
    target.iconAfterAfpStatus = null;
    target.liverTitle = null;
    target.surgicalStatus = null;
    target.iconSurgicalStatus = null;
    target.afterDsaStatus = null;
    target.iconAfterDsaStatus = null;
    target.mergeStatus = null;
    target.iconMergeStatus = null;
    target.metastasisStatus = null;
    target.iconMetastasisStatus = null;
    target.liverLayout = null;
    target.otherList = null;
    target.otherLayout = null;
    target.diseaseName = null;
    // resultReason is cleared last, matching its place at the end of the constructor. A new field
    // needs both a lookup above and a clearing line here.
    target.resultReason = null;
  }
}
