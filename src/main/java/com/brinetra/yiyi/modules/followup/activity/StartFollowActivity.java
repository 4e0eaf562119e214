/*
 * Hosts the follow-up submission form: it reads a Follow from the launching Intent, picks the
 * toolbar title, and places a PublishLiverCancerFragment built from that Follow into the container
 * view.
 */
package com.brinetra.yiyi.modules.followup.activity;

import android.os.Bundle;

import com.brinetra.yiyi.App;
import com.brinetra.yiyi.BaseActivity;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.custom.backTitle.TwoStageTitleTextView;
import com.brinetra.yiyi.database.beans.Follow;
import com.brinetra.yiyi.modules.followup.fragment.PublishLiverCancerFragment;

public class StartFollowActivity extends BaseActivity {
    TwoStageTitleTextView toolbar;

    Follow follow;




    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {

        initViews();
    }

    public void initViews() {
        this.follow = (Follow) getIntent().getSerializableExtra("Follow");
        // A Follow with a nonzero flag gets the 补交材料 title, otherwise a user state of 11 gets
        // 暂停恢复, and any other case keeps the layout's own title. follow may be null here and is
        // passed to newInstance as it is.
        if (follow != null && follow.flag != 0) {
            toolbar.setTitle("补交材料");
        } else if(App.users.state == 11) {
            toolbar.setTitle("暂停恢复");
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, PublishLiverCancerFragment.newInstance(follow),
                        "PublishLiverCancerFragment")
                .commit();
    }


    @Override
    public int getContentViewId() {
        return R.layout.start_follow_layout;
    }
}
