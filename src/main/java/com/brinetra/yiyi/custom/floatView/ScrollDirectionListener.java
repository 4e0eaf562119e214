package com.brinetra.yiyi.custom.floatView;

/**
 * 下拉/上拉滚动监听
 */
public interface ScrollDirectionListener {
    /**
     * 向上滚动
     */
    void onScrollUp();

    /**
     * 向下滚动
     */
    void onScrollDown();
}
