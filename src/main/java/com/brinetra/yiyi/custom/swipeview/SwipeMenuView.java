/*
 * Builds one image button per SwipeMenu item, in order, each as wide as its item and as tall as
 * the row. A tap first closes the enclosing SwipeMenuLayout, if that is the parent, and then
 * reports the item's index. SwipeMenuLayout uses getMenuWidth to place the menu and to clamp the
 * scroll.
 */
package com.brinetra.yiyi.custom.swipeview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

/**
 * The row of a SwipeMenu's buttons; a tap on one tells the listener its index.
 */
public class SwipeMenuView extends LinearLayout implements View.OnClickListener {
    private final SwipeMenu menu;
    private OnSwipeItemClickListener onItemClickListener;

    public SwipeMenuView(SwipeMenu menu) {
        super(menu.getContext());
        this.menu = menu;
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            ImageView button = new ImageView(getContext());
            // The view id is the item's index, which onClick reads back to report which button was
            // tapped.
            button.setId(i);
            button.setBackground(item.getBackground());
            button.setImageResource(item.getIcon());
            button.setScaleType(ImageView.ScaleType.CENTER);
            button.setOnClickListener(this);
            addView(button, new LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Sum of the item widths: two items of 120 and 80 give 200. It has to match the buttons' total
     * for the layout to reveal exactly the menu.
     */
    public int getMenuWidth() {
        int width = 0;
        for (SwipeMenuItem item : menu.getMenuItems()) {
            width += item.getWidth();
        }
        return width;
    }

    public void setOnSwipeItemClickListener(OnSwipeItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        if (getParent() instanceof SwipeMenuLayout) {
            ((SwipeMenuLayout) getParent()).closeMenu();
        }
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this, menu, v.getId());
        }
    }

    public interface OnSwipeItemClickListener {
        void onItemClick(SwipeMenuView view, SwipeMenu menu, int index);
    }
}
