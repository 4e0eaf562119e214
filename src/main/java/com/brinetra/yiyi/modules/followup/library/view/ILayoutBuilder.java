/*
 * Fluent contract for assembling a view tree: each add method returns the builder for chaining,
 * and build returns the root.
 */
package com.brinetra.yiyi.modules.followup.library.view;

import android.view.View;
import android.view.ViewGroup;

public interface ILayoutBuilder {

    ILayoutBuilder addHeader(View view, int id);

    ILayoutBuilder addView(View view, int id);

    ILayoutBuilder addFooter(View view, int id);

    ViewGroup build();

}
