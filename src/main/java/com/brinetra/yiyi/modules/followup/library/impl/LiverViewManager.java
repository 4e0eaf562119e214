/*
 * Implements IViewManager around a ViewGroup passed in at construction; findViews and initView
 * have empty bodies, so calling them changes nothing.
 */
package com.brinetra.yiyi.modules.followup.library.impl;

import android.view.ViewGroup;

import com.brinetra.yiyi.modules.followup.library.view.IViewManager;

public class LiverViewManager implements IViewManager {

    ViewGroup layout;

    public LiverViewManager(ViewGroup layout) {
        this.layout = layout;
    }

    @Override
    public void findViews() {

    }

    @Override
    public void initView() {

    }

}
