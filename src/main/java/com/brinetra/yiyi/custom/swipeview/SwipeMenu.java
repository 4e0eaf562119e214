/*
 * An ordered list of SwipeMenuItems plus the context to build them with. SwipeMenuView reads it to
 * create one button per item, from left to right.
 */
package com.brinetra.yiyi.custom.swipeview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The items a swipe uncovers, from left to right.
 */
public class SwipeMenu {
    private final Context context;
    private final List<SwipeMenuItem> menuItems = new ArrayList<>();

    public SwipeMenu(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        // Returns the live list, so items added later show through to readers.
        return menuItems;
    }
}
