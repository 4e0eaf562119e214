/*
 * Shared base for layout builders: it holds the root ViewGroup and the content container that
 * subclasses fill, and can set both by inflating a resource.
 */
package com.brinetra.yiyi.modules.followup.library.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class AbstructLayoutBuilder implements ILayoutBuilder {
    protected ViewGroup layout;
    protected ViewGroup content;


    protected void initLayout(Context mContext, int layout, int contentId) {
        // Inflating with a null parent returns the resource's root unattached, so the caller
        // decides where build's result goes.
        this.layout = (ViewGroup) LayoutInflater.from(mContext).inflate(layout, null);
        content = (ViewGroup) this.layout.findViewById(contentId);
    }

}
