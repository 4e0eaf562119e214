/*
 * Contract with two no-argument hooks, findViews and initView, for objects that manage views.
 */
package com.brinetra.yiyi.modules.followup.library.view;

public interface IViewManager {

    void findViews();

    void initView();
}
