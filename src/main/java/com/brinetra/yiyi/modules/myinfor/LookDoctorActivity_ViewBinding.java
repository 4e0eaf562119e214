/*
 * Wires LookDoctorActivity to its layout by looking up the doctor list, the search EditText and
 * the title view. It also attaches a TextWatcher that forwards each text change to
 * onEditTextChange. unbind clears the three fields and removes that watcher, and may run only
 * once.
 */
package com.brinetra.yiyi.modules.myinfor;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.finalteam.loadingviewfinal.ListViewFinal;

import com.brinetra.yiyi.R;
import com.brinetra.yiyi.custom.backTitle.TwoStageTitleView;

public class LookDoctorActivity_ViewBinding implements Unbinder {
  private LookDoctorActivity target;

  private View view2131296510;

  private TextWatcher view2131296510TextWatcher;

  public LookDoctorActivity_ViewBinding(LookDoctorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LookDoctorActivity_ViewBinding(final LookDoctorActivity target, View source) {
    this.target = target;

    View view;
    target.look_doctor_listView = Utils.findRequiredViewAsType(source, R.id.look_doctor_listView, "field 'look_doctor_listView'", ListViewFinal.class);
    // The EditText is kept as a View together with its watcher so unbind can remove exactly this
    // listener.
    view = Utils.findRequiredView(source, R.id.edit, "field 'editText' and method 'onEditTextChange'");
    target.editText = Utils.castView(view, R.id.edit, "field 'editText'", EditText.class);
    view2131296510 = view;
    // Only onTextChanged is forwarded; the before and after callbacks do nothing.
    view2131296510TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Fires for every edit, including programmatic text changes, so the list is filtered as
        // the user types.
        target.onEditTextChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296510TextWatcher);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TwoStageTitleView.class);
  }

  @Override
  public void unbind() {
    LookDoctorActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.look_doctor_listView = null;
    target.editText = null;
    target.toolbar = null;

    ((TextView) view2131296510).removeTextChangedListener(view2131296510TextWatcher);
    // Drops both references once the watcher is removed, so this binder no longer holds the view.
    view2131296510TextWatcher = null;
    view2131296510 = null;
  }
}
