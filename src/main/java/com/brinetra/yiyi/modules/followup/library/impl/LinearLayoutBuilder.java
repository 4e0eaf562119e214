/*
 * Assembles a view tree through the ILayoutBuilder chain, with one of two roots: a vertical
 * LinearLayout made in code, or an inflated layout resource with a content container found by id.
 * Headers go to the front of the root, ordinary views into the content container, footers to the
 * end of the root, and build hands back the root.
 */
package com.brinetra.yiyi.modules.followup.library.impl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brinetra.yiyi.modules.followup.library.view.AbstructLayoutBuilder;
import com.brinetra.yiyi.modules.followup.library.view.ILayoutBuilder;

public class LinearLayoutBuilder extends AbstructLayoutBuilder {

    Context mContext;

    /**
     * The root is a vertical LinearLayout created in code rather than inflated from a resource.
     */
    public LinearLayoutBuilder(Context mContext) {
        this.mContext = mContext;
        layout = new LinearLayout(mContext);
        ((LinearLayout) layout).setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * layout is a layout resource id and contentId is the id of the child that addView fills;
     * initLayout resolves both.
     */
    public LinearLayoutBuilder(Context mContext, int layout, int contentId) {
        this.mContext = mContext;
        initLayout(mContext, layout, contentId);
    }


    @Override
    public ILayoutBuilder addHeader(View view, int id) {
        // Index 0 places each new header above any earlier ones, so the header added last ends up
        // on top.
        layout.addView(view, 0);
        view.setId(id);
        return this;
    }

    @Override
    public ILayoutBuilder addView(View view, int id) {
        content.addView(view);
        view.setId(id);
        return this;
    }

    @Override
    public ILayoutBuilder addFooter(View view, int id) {
        // The footer is appended after the current last root child.
        layout.addView(view, layout.getChildCount());
        view.setId(id);
        return this;
    }

    @Override
    public ViewGroup build() {
        // Returns the same root instance on every call, so views added afterwards still show in
        // it.
        return layout;
    }
}
