package com.brinetra.yiyi.custom.selectlist;

/**
 * Implemented by items whose display text a selection list shows.
 */
public interface IText {
    /**
     * 返回的是需要显示的文字
     *
     * @return 显示的文字
     */
    String getText();
}
