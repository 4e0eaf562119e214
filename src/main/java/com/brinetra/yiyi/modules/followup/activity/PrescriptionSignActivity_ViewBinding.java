/*
 * Binds the view with id web_view into PrescriptionSignActivity.webView and clears it again on
 * unbind. The one-argument constructor searches the window's decor view, and a missing or mistyped
 * view makes the lookup throw. A second unbind throws IllegalStateException because the target
 * reference is already null.
 */
package com.brinetra.yiyi.modules.followup.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinetra.yiyi.R;

public class PrescriptionSignActivity_ViewBinding implements Unbinder{
    private PrescriptionSignActivity target;

    public PrescriptionSignActivity_ViewBinding(PrescriptionSignActivity target){
        this(target,target.getWindow().getDecorView());
    }
    public PrescriptionSignActivity_ViewBinding(PrescriptionSignActivity target , View source){
            this.target = target;
            target.webView = Utils.findRequiredViewAsType(source,R.id.web_view,"field 'webView'", WebView.class);
    }
    @Override
    public void unbind(){
        PrescriptionSignActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.webView = null;
    }
}
