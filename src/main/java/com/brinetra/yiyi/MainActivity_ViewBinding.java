/*
 * Binds the tab layout of a MainActivity and gives it the selected and unselected colours,
 * resolved from the source view's context. unbind nulls only the tab field and can run once.
 */
package com.brinetra.yiyi;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mTab = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTab'", TabLayout.class);
    Context context = source.getContext();
    // The colours are plain int values read once at bind time, which is why unbind leaves them in
    // place.
    target.selectedColor = ContextCompat.getColor(context, R.color.colorPrimary);
    target.unselectColor = ContextCompat.getColor(context, R.color.black);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTab = null;
  }
}
