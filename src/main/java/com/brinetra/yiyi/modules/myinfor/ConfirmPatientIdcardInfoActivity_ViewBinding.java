/*
 * Connects a ConfirmPatientIdcardInfoActivity to its layout. The constructor looks up the header
 * image, the two labelled text views and the submit button, stores them in the activity's fields,
 * and routes submit clicks to clickSubmit. unbind undoes all of this and may run only once.
 */
package com.brinetra.yiyi.modules.myinfor;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinetra.yiyi.R;
import com.brinetra.yiyi.custom.label.LabelTextView;
import com.rey.material.widget.Button;

public class ConfirmPatientIdcardInfoActivity_ViewBinding implements Unbinder {
  private ConfirmPatientIdcardInfoActivity target;

  private View view2131297191;

  /**
   * Searches the whole window through its decor view, so the activity's content view must already
   * be set.
   */
  public ConfirmPatientIdcardInfoActivity_ViewBinding(ConfirmPatientIdcardInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmPatientIdcardInfoActivity_ViewBinding(final ConfirmPatientIdcardInfoActivity target,
      View source) {
    this.target = target;

    View view;
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", LabelTextView.class);
    target.idcard = Utils.findRequiredViewAsType(source, R.id.idcard, "field 'idcard'", LabelTextView.class);
    // The button is also kept as a plain View so unbind can detach its click listener after the
    // typed field has been cleared.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'clickSubmit'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    view2131297191 = view;
    // The listener is debounced, so a rapid double tap doesn't run clickSubmit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubmit(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmPatientIdcardInfoActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.name = null;
    target.idcard = null;
    target.submit = null;

    view2131297191.setOnClickListener(null);
    view2131297191 = null;
  }
}
