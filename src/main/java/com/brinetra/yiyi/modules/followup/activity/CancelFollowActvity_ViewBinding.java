/*
 * Connects CancelFollowActvity's cancel button and list by id and routes button clicks to
 * onClickCancel. unbind clears both fields and the click listener, and may run only once.
 */
package com.brinetra.yiyi.modules.followup.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinetra.yiyi.R;

public class CancelFollowActvity_ViewBinding implements Unbinder {
  private CancelFollowActvity target;

  private View cancelView;

  public CancelFollowActvity_ViewBinding(CancelFollowActvity target) {
    // Binds against the decor view, so setContentView must come first, as onCreate does before
    // ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public CancelFollowActvity_ViewBinding(final CancelFollowActvity target, View source) {
    this.target = target;

    View view;
    // The button is looked up under cancel_follow although the field is named cancel; a missing id
    // fails with this description.
    view = Utils.findRequiredView(source, R.id.cancel_follow, "field 'cancel' and method 'onClickCancel'");
    target.cancel = Utils.castView(view, R.id.cancel_follow, "field 'cancel'", Button.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel(p0);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    CancelFollowActvity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancel = null;
    target.listView = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
