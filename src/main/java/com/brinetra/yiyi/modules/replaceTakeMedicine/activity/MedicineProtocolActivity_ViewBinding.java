/*
 * Connects MedicineProtocolActivity's annotated fields to its layout for ButterKnife and clears
 * them on unbind. The constructor binds the protocol text, checkbox, title and WebView and routes
 * submit clicks to the activity's submit method. unbind nulls those fields, removes the click
 * listener and may run only once per binding.
 */
package com.brinetra.yiyi.modules.replaceTakeMedicine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinetra.yiyi.R;
import com.brinetra.yiyi.custom.backTitle.TwoStageTitleTextView;
import com.rey.material.widget.Button;
import com.rey.material.widget.CheckBox;

public class MedicineProtocolActivity_ViewBinding implements Unbinder {
  private MedicineProtocolActivity target;

  private View submitClickView;

  @UiThread
  public MedicineProtocolActivity_ViewBinding(MedicineProtocolActivity target) {
    // Searches the whole window from the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedicineProtocolActivity_ViewBinding(final MedicineProtocolActivity target,
      View source) {
    this.target = target;

    View view;
    target.protocolContent = Utils.findRequiredViewAsType(source, R.id.protocol_content, "field 'protocolContent'", TextView.class);
    target.agree = Utils.findRequiredViewAsType(source, R.id.agree, "field 'agree'", CheckBox.class);
    // One lookup serves the field, the click listener and submitClickView, which unbind later uses
    // to detach the listener.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'submit'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    submitClickView = view;
    // Debouncing stops a quick double tap from sending two confirmProtocol requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.submit(clicked);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TwoStageTitleTextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicineProtocolActivity target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.protocolContent = null;
    target.agree = null;
    target.submit = null;
    target.title = null;
    target.mWebView = null;

    // Detaching the listener releases the anonymous class that holds the activity.
    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
