/*
 * Shows or hides one step image, depending on whether the current Agent has agreed to the
 * protocol. The agent first comes from the fragment arguments when the view is initialised. After
 * that, every Agent posted on the default EventBus replaces it and refreshes the image. The
 * fragment is registered for events only between onAttach and onDetach.
 */
package com.brinetra.yiyi.modules.replaceTakeMedicine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.brinetra.yiyi.BaseFragment;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.database.beans.Agent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ApplyStepFragment extends BaseFragment {
    @BindView(R.id.apply_step_view)
    ImageView applyStepView;


    Agent agent;
    /**
     * Bundle key under which newInstance stores the agent and initAllMembersView reads it.
     */
    private static final String AGENT_KEY = "AGENT_KEY";

    @Override
    public int getContentViewId() {
        return R.layout.apply_step_layout;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Expects arguments set by newInstance; without them, getArguments returns null.
        agent = (Agent) getArguments().getSerializable(AGENT_KEY);
        initView();
    }

    @Subscribe
    public void onEventAgent(Agent agent) {
        this.agent = agent;
        initView();
    }


    public void initView() {
        // The image is hidden only when an agent exists and has agreed; a null agent keeps it
        // visible.
        if (agent != null && agent.isAgreeProtocol()) {
            applyStepView.setVisibility(View.GONE);
        } else {
            applyStepView.setVisibility(View.VISIBLE);
        }
    }

    public static ApplyStepFragment newInstance(Agent agent) {
        ApplyStepFragment fragment = new ApplyStepFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(AGENT_KEY, agent);
        fragment.setArguments(bundle);
        return fragment;
    }

}
