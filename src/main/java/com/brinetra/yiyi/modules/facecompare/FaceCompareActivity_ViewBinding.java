/*
 * Connects FaceCompareActivity to its layout. The constructor looks up the liveness, idcard and
 * compare buttons and the text view by id, stores them in the activity's fields, and routes each
 * button's clicks to onClick. It keeps the button views so unbind can detach their listeners and
 * clear every reference. unbind works only once per binding.
 */
package com.brinetra.yiyi.modules.facecompare;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinetra.yiyi.R;

public class FaceCompareActivity_ViewBinding implements Unbinder {
  private FaceCompareActivity target;

  private View livenessView;
  private View idcardView;
  private View compareView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set.
   */
  public FaceCompareActivity_ViewBinding(FaceCompareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FaceCompareActivity_ViewBinding(final FaceCompareActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is missing from the layout, so every
    // bound id must exist.
    view = Utils.findRequiredView(source, R.id.liveness, "field 'liveness' and method 'onClick'");
    target.liveness = Utils.castView(view, R.id.liveness, "field 'liveness'", Button.class);
    livenessView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // starts only one capture screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.idcard, "field 'idcard' and method 'onClick'");
    target.idcard = Utils.castView(view, R.id.idcard, "field 'idcard'", Button.class);
    idcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.compare, "field 'compare' and method 'onClick'");
    target.compare = Utils.castView(view, R.id.compare, "field 'compare'", Button.class);
    compareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    FaceCompareActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liveness = null;
    target.idcard = null;
    target.compare = null;
    target.text = null;

    livenessView.setOnClickListener(null);
    livenessView = null;
    idcardView.setOnClickListener(null);
    idcardView = null;
    compareView.setOnClickListener(null);
    compareView = null;
  }
}
