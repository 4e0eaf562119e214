/*
 * ButterKnife view binding for FragmentCurrentFollowUp: the constructor looks up five views in the
 * inflated layout and stores them in the fragment's fields, and unbind clears those fields again.
 */
package com.brinetra.yiyi.modules.followup.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.finalteam.loadingviewfinal.ListViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.brinetra.yiyi.R;

public class FragmentCurrentFollowUp_ViewBinding implements Unbinder {
  private FragmentCurrentFollowUp target;

  public FragmentCurrentFollowUp_ViewBinding(FragmentCurrentFollowUp target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or has another type,
    // naming the field in the message.
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.tvEmptyMessage = Utils.findRequiredViewAsType(source, R.id.tv_empty_message, "field 'tvEmptyMessage'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.fl_empty_view, "field 'emptyView'", FrameLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListViewFinal.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayoutFinal.class);
  }

  @Override
  public void unbind() {
    FragmentCurrentFollowUp target = this.target;
    // The target is cleared after the first unbind, so a second call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views of the destroyed layout.
    target.pbLoading = null;
    target.tvEmptyMessage = null;
    target.emptyView = null;
    target.listView = null;
    target.refreshLayout = null;
  }
}
