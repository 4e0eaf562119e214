/*
 * Binds the logout and submit text views of a LogoutDialogActivity from a root view and sends
 * debounced submit clicks to the activity's submit method. unbind clears the fields and the click
 * listener, and it can be used once.
 */
package com.brinetra.yiyi;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LogoutDialogActivity_ViewBinding implements Unbinder {
  private LogoutDialogActivity target;

  /**
   * Keeps the submit view after binding so unbind can detach the click listener that the
   * constructor attached.
   */
  private View view2131297191;

  public LogoutDialogActivity_ViewBinding(LogoutDialogActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public LogoutDialogActivity_ViewBinding(final LogoutDialogActivity target, View source) {
    this.target = target;

    View view;
    target.logout = Utils.findRequiredViewAsType(source, R.id.logout, "field 'logout'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'submit'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    view2131297191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.submit(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LogoutDialogActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logout = null;
    target.submit = null;

    view2131297191.setOnClickListener(null);
    view2131297191 = null;
  }
}
