/*
 * Connects MedicineDetailActivity's annotated fields to views in its layout for ButterKnife, and
 * undoes it on unbind. The constructor looks up each required view, failing fast when an id is
 * missing or has the wrong type, routes submit clicks to confirm, and reads valueColor from
 * resources. unbind clears the view fields and the click listener and may run only once per
 * binding.
 */
package com.brinetra.yiyi.modules.replaceTakeMedicine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinetra.yiyi.R;
import com.brinetra.yiyi.custom.label.LabelTextView;
import com.rey.material.widget.Button;

public class MedicineDetailActivity_ViewBinding implements Unbinder {
  private MedicineDetailActivity target;

  private View submitClickView;

  @UiThread
  public MedicineDetailActivity_ViewBinding(MedicineDetailActivity target) {
    // Uses the window's decor view as the search root, so it must run after the activity's content
    // view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedicineDetailActivity_ViewBinding(final MedicineDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvKindlyReminder = Utils.findRequiredViewAsType(source, R.id.tv_kindly_reminder, "field 'tvKindlyReminder'", TextView.class);
    target.idcardImage = Utils.findRequiredViewAsType(source, R.id.idcard_image, "field 'idcardImage'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", LabelTextView.class);
    target.idcard = Utils.findRequiredViewAsType(source, R.id.idcard, "field 'idcard'", LabelTextView.class);
    target.medicineNum = Utils.findRequiredViewAsType(source, R.id.medicine_num, "field 'medicineNum'", LabelTextView.class);
    target.medicineDate = Utils.findRequiredViewAsType(source, R.id.medicine_date, "field 'medicineDate'", LabelTextView.class);
    // The submit view is looked up once as a plain View so the same reference can be cast into the
    // field, given the click listener and kept in submitClickView for unbind.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'confirm'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    submitClickView = view;
    // ButterKnife's debouncing listener drops repeat clicks arriving in quick succession, so a
    // double tap does not send two confirm requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.confirm(clicked);
      }
    });
    // The colour is resolved at bind time from the view's context; being an int, it is not reset
    // in unbind.
    target.valueColor = ContextCompat.getColor(source.getContext(), R.color.time_line_doing_color);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicineDetailActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvKindlyReminder = null;
    target.idcardImage = null;
    target.name = null;
    target.idcard = null;
    target.medicineNum = null;
    target.medicineDate = null;
    target.submit = null;

    // Removing the listener drops the anonymous class that still references the activity.
    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
