/*
 * Assigns the TwoStageTitleTextView with id toolbar to StartFollowActivity.toolbar, which
 * initViews uses to set the title, and nulls it on unbind. The lookup throws if the view is
 * absent, and a second unbind throws IllegalStateException.
 */
package com.brinetra.yiyi.modules.followup.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinetra.yiyi.R;
import com.brinetra.yiyi.custom.backTitle.TwoStageTitleTextView;

public class StartFollowActivity_ViewBinding implements Unbinder{
    private StartFollowActivity target;

    public StartFollowActivity_ViewBinding(StartFollowActivity target){
        this(target,target.getWindow().getDecorView());
    }
    public StartFollowActivity_ViewBinding(StartFollowActivity target,View source){
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source,R.id.toolbar,"field 'toolbar'",TwoStageTitleTextView.class);
    }

    @Override
    public void unbind(){
        StartFollowActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.toolbar = null;
    }
}
