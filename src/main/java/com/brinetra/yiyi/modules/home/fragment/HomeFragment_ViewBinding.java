/*
 * Connects HomeFragment's five @BindView fields to the views with matching ids under a given root,
 * and clears them again on unbind. Each lookup fails with an exception naming the field if its id
 * is missing or has the wrong view type. unbind can run only once; a second call throws, because
 * the target has already been set to null.
 */
package com.brinetra.yiyi.modules.home.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.finalteam.loadingviewfinal.ListViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.brinetra.yiyi.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.topView = Utils.findRequiredViewAsType(source, R.id.banner, "field 'topView'", ConvenientBanner.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListViewFinal.class);
    target.mSRL = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSRL'", SwipeRefreshLayoutFinal.class);
    target.emptyView = Utils.findRequiredView(source, R.id.fl_empty_view, "field 'emptyView'");
    target.faceTimeTxt = Utils.findRequiredViewAsType(source, R.id.face_time_txt, "field 'faceTimeTxt'", TextView.class);
  }

  /**
   * Clearing the fields lets the fragment drop its views after they are destroyed.
   */
  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
    target.listView = null;
    target.mSRL = null;
    target.emptyView = null;
    target.faceTimeTxt = null;
  }
}
