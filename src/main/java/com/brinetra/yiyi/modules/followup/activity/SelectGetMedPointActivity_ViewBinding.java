/*
 * Wires SelectGetMedPointActivity's views from its layout and routes clicks on ll_select_subject
 * to selectAddress. Each required lookup throws if its view is missing or has the wrong type.
 * unbind nulls every field, detaches the click listener, and throws IllegalStateException if
 * called twice.
 */
package com.brinetra.yiyi.modules.followup.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinetra.yiyi.R;
import com.brinetra.yiyi.custom.sidebar.SideBar;

public class SelectGetMedPointActivity_ViewBinding implements Unbinder{
    private SelectGetMedPointActivity target;
    /**
     * Kept only so unbind can remove the click listener installed below.
     */
    private View selectorView;

    public SelectGetMedPointActivity_ViewBinding(SelectGetMedPointActivity target){
        this(target,target.getWindow().getDecorView());
    }

    public SelectGetMedPointActivity_ViewBinding(SelectGetMedPointActivity target,View source){
        this.target = target;
        target.mList = Utils.findRequiredViewAsType(source,R.id.list,"field 'mList'", ListView.class);
        // One lookup serves both the selector field and the click handler, so the view is fetched
        // once and then cast to LinearLayout.
        View view = Utils.findRequiredView(source,R.id.ll_select_subject,"field 'selector' and method 'selectAddress'");
        target.selector = Utils.castView(view, R.id.ll_select_subject, "field 'selector'", LinearLayout.class);
        selectorView = view;
        // The debouncing listener ignores further clicks until it re-enables itself after an
        // accepted one, which limits double taps on the selector.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.selectAddress();
            }
        });
        target.fragmentLayout = Utils.findRequiredViewAsType(source,R.id.fl_subject_fragment,"field 'fragmentLayout'", FrameLayout.class);
        target.selectAddress = Utils.findRequiredViewAsType(source,R.id.select_address,"field 'selectAddress'" ,TextView.class);
        target.sideBar = Utils.findRequiredViewAsType(source,R.id.school_friend_sidrbar,"field 'sideBar'", SideBar.class);
        target.mDialog = Utils.findRequiredViewAsType(source,R.id.dialog,"field 'mDialog'", TextView.class);
    }

    @Override
    public void unbind(){
        SelectGetMedPointActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mList = null;
        target.selector = null;
        target.fragmentLayout = null;
        target.selectAddress = null;
        target.sideBar = null;
        target.mDialog = null;
        // Without this, a click after unbind would still call selectAddress on the cleared target.
        selectorView.setOnClickListener(null);
        selectorView = null;
    }
}
