/*
 * Builds the contents of a SwipeMenu passed to its one create method.
 */
package com.brinetra.yiyi.custom.swipeview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
