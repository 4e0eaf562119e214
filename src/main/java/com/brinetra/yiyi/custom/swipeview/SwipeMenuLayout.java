/*
 * Places the menu view just to the right of the content and reveals it by scrolling this layout
 * sideways. A scroll of 0 means closed; the menu width means fully open. Touches go to the
 * children until a move passes the touch slop horizontally. After that this layout follows the
 * finger with a clamped scroll. On lift it animates open or closed with one of two Scrollers,
 * driven by computeScroll.
 */
package com.brinetra.yiyi.custom.swipeview;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * Holds a content view with its menu just off its right edge. Dragging the content to the left
 * uncovers the menu; past half its width the menu opens, otherwise it closes again.
 */
public class SwipeMenuLayout extends FrameLayout {
    private final View contentView;
    private final SwipeMenuView menuView;
    private final Scroller openScroller;
    private final Scroller closeScroller;
    private final int touchSlop;
    /**
     * Finger x and scroll at the start of a gesture. Each move is measured from these, so an open
     * menu drags from where it already was.
     */
    private float downX;
    private int downScrollX;

    public SwipeMenuLayout(View contentView, SwipeMenuView menuView, Interpolator closeInterpolator,
                           Interpolator openInterpolator) {
        super(contentView.getContext());
        this.contentView = contentView;
        this.menuView = menuView;
        openScroller = new Scroller(getContext(), openInterpolator);
        closeScroller = new Scroller(getContext(), closeInterpolator);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(menuView, new LayoutParams(menuView.getMenuWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        contentView.layout(0, 0, width, contentView.getMeasuredHeight());
        // Starting at the right edge keeps the menu off screen until the layout scrolls. Both
        // children take the content's height.
        menuView.layout(width, 0, width + menuView.getMenuWidth(), contentView.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downScrollX = getScrollX();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Only sideways distance counts, so vertical moves stay with the children unless they
            // also drift sideways past the slop.
            return Math.abs(event.getX() - downX) > touchSlop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downScrollX = getScrollX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging left raises the scroll, and the clamp keeps it between closed and open.
                // With a 200-pixel menu, a drag from x 300 to x 180 that starts closed gives 120.
                int scroll = downScrollX + (int) (downX - event.getX());
                scrollTo(Math.max(0, Math.min(menuView.getMenuWidth(), scroll)), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 120 * 2 = 240 > 200 opens; a scroll of exactly 100 closes.
                if (getScrollX() * 2 > menuView.getMenuWidth()) {
                    openMenu();
                } else {
                    closeMenu();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public void openMenu() {
        // Animates over 250 ms from the current scroll to the full menu width.
        openScroller.startScroll(getScrollX(), 0, menuView.getMenuWidth() - getScrollX(), 0, 250);
        postInvalidate();
    }

    public void closeMenu() {
        closeScroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 250);
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame applies whichever scroller is still running and asks for another frame until
        // it finishes.
        for (Scroller scroller : new Scroller[]{openScroller, closeScroller}) {
            if (scroller.computeScrollOffset()) {
                scrollTo(scroller.getCurrX(), 0);
                postInvalidate();
            }
        }
    }
}
