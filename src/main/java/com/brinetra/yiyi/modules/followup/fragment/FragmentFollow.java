/*
 * Hosts the follow-up screen as three tabs, where the selected tab position decides which of three
 * child fragments fills container_layout and whether the start-follow button is shown. Between
 * onAttach and onDetach it listens on EventBus: UPDATE_CURRENT_FOLLOW reloads the current follow
 * from RESTService and swaps in a new FragmentCurrentFollowUp, CHANGE_CURRENT_TAB jumps back to
 * the first tab, and a posted Follow replaces the stored one. The stored follow drives both the
 * button's visibility and its click path. A click runs an RxJava consultation check and, when that
 * check and the follow allow it, opens StartFollowActivity with the follow.
 */
package com.brinetra.yiyi.modules.followup.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinetra.yiyi.App;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.custom.ImageTextView.TImageBTextView;
import com.brinetra.yiyi.database.beans.Follow;
import com.brinetra.yiyi.database.beans.Response;
import com.brinetra.yiyi.eventbus.Event;
import com.brinetra.yiyi.modules.followup.activity.StartFollowActivity;
import com.brinetra.yiyi.modules.network.RESTService;
import com.brinetra.yiyi.utils.DialogUtils;
import com.brinetra.yiyi.utils.MessageUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FragmentFollow extends Fragment implements View.OnClickListener {
    View view;
    TabLayout tabLayout;
    /**
     * Labels in position order. The listener's cases 0, 1 and 2 map to these three in the same
     * order.
     */
    String[] tabs = {"当前随访", "随访历史", "变更领药点"};
    private FragmentCurrentFollowUp currentFollowUp;
    private FragmentHistory mFragmentHistory;
    private ChangeGetMediniceFragment mChangeGetMediniceFragment;
    TImageBTextView startFollow;

    /**
     * Latest follow data, set by a posted Follow or by getCurrentFollow. While it is null the
     * button stays hidden and a click ends in an error dialog.
     */
    Follow follow;
    RESTService service;
    private String isCanInitiate_desc="";
    private int isCanInitiate;
    /**
     * Assigned only in initTabLayout, so selectedMedPoint works only after onCreateView has run.
     */
    TabLayout.Tab medPointTab;
    /**
     * The most recent check subscription. It is cancelled in onDetach so that its result or error
     * callback is not delivered to a detached fragment.
     */
    private Subscription faceConsultationCheck;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration spans attach to detach, matching the unregister in onDetach. The subscriber
        // methods below receive posts only in that window.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
        if (faceConsultationCheck != null) faceConsultationCheck.unsubscribe();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The inflated view is kept for the fragment's lifetime. On a repeat call it is taken off
        // its old parent first, because Android refuses to add a view that already has a parent.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_follow, container, false);
            tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
            startFollow = (TImageBTextView) view.findViewById(R.id.start_follow);
            // At this point follow may still be null. getCurrentFollow later builds a replacement
            // from fetched data.
            currentFollowUp = FragmentCurrentFollowUp.newInstance(follow);
            mFragmentHistory = new FragmentHistory();
            mChangeGetMediniceFragment = new ChangeGetMediniceFragment();
            startFollow.setOnClickListener(this);
            // The service is created before initTabLayout and before any click can happen. Both
            // getCurrentFollow and checkIsFaceConsultation rely on it.
            service = App.getRetrofit(getActivity()).create(RESTService.class);
            initTabLayout();
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) parent.removeView(view);
        }
        return view;
    }

    /**
     * The button is visible only when visible is true, the user state is 11 or 12, and follow has
     * beginFollow equal to 1. Every other combination hides it. For example, state 11 with follow
     * null gives GONE, and state 12 with beginFollow 1 but visible false also gives GONE.
     */
    public void loadStartFollow(boolean visible) {
        Log.d("tag", "state = " + App.users.state);
        if (visible) {
            if (App.users.state == 11 || App.users.state == 12) {
                if (follow != null && follow.beginFollow == 1)
                    startFollow.setVisibility(View.VISIBLE);
                else startFollow.setVisibility(View.GONE);
            } else startFollow.setVisibility(View.GONE);
        } else startFollow.setVisibility(View.GONE);
    }

    /**
     * Selecting the tab fires the listener's case 2, unless it is already selected, since
     * onTabReselected does nothing.
     */
    public void selectedMedPoint(){
        medPointTab.select();
    }

    public void initTabLayout() {
        loadStartFollow(true);
        // The tab listener is attached only after the tabs are added, so the automatic selection
        // of the first added tab does not fire it. That is why the first child is committed
        // directly here.
        if (currentFollowUp != null) {
            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container_layout, currentFollowUp, FragmentCurrentFollowUp.class.getSimpleName())
                    .commit();
        }

        tabLayout.addTab(tabLayout.newTab().setText(tabs[0]));
        tabLayout.addTab(tabLayout.newTab().setText(tabs[1]));
        medPointTab=tabLayout.newTab().setText(tabs[2]);
        tabLayout.addTab(medPointTab);

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only case 0 asks for the button to be shown. The other tabs always hide it. The
                // same child instances are reused on every switch.
                switch (tab.getPosition()) {
                    case 0:
                        loadStartFollow(true);
                        if (currentFollowUp != null)
                            getFragmentManager()
                            .beginTransaction()
                            .replace(R.id.container_layout, currentFollowUp, FragmentCurrentFollowUp.class.getSimpleName())
                            .commit();
                        break;
                    case 1:
                        loadStartFollow(false);
                        getFragmentManager()
                                .beginTransaction()
                                .replace(R.id.container_layout, mFragmentHistory, FragmentHistory.class.getSimpleName())
                                .commit();
                        break;
                    case 2:
                        loadStartFollow(false);
                        getFragmentManager()
                                .beginTransaction()
                                .replace(R.id.container_layout, mChangeGetMediniceFragment, ChangeGetMediniceFragment.class.getSimpleName())
                                .commit();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * 当前随访数据 改变 更新
     *
     * @param event
     */
    @Subscribe
    public void onUpdateFollow(Event event) {
        // Both Event subscribers receive every Event post, and each reacts only to its own
        // constant.
        if (event == Event.UPDATE_CURRENT_FOLLOW) {
            getCurrentFollow();
        }
    }

    /**
     * 切换到当前随访 时间轴界面
     *
     * @param event
     */
    @Subscribe
    public void showCurrentFollowTimeLine(Event event) {
        if (event == Event.CHANGE_CURRENT_TAB) {
            // Selecting tab 0 runs the listener's case 0, which shows the current follow child and
            // re-checks the button. Nothing happens if tab 0 is already selected.
            tabLayout.getTabAt(0).select();
        }
    }


    @Subscribe
    public void onFollowUpdate(Follow followUp) {
        follow = followUp;
        // The button is re-evaluated against the new follow, but it can be shown only while the
        // first tab is selected.
        loadStartFollow(tabLayout.getSelectedTabPosition() == 0);
    }

    public static FragmentFollow newInstance() {
        return new FragmentFollow();
    }

    @Override
    public void onClick(View view) {
        // startFollow is the only view given this listener, so any click starts the check.
        checkIsFaceConsultation();
    }

    public void getCurrentFollow() {
        // On success a new FragmentCurrentFollowUp replaces the shown one when the first tab is
        // selected and this fragment is still attached; another tab shows it once selected.
        service.getCurrentFollowInfo(App.users.state).enqueue(new Callback<Response<Follow>>() {
            @Override
            public void onResponse(Call<Response<Follow>> call, retrofit2.Response<Response<Follow>> response) {
                Response<Follow> followResponse = response.body();
                // A null body, for example from an error reply, falls to the else branch, as does
                // any result other than 0.
                if (followResponse != null && followResponse.result == 0) {
                    follow = followResponse.data;
                    currentFollowUp = FragmentCurrentFollowUp.newInstance(follow);

                    // The replacement is shown only if the fragment is still added and tab 0 is
                    // active. Otherwise it waits in currentFollowUp until case 0 runs.
                    // commitAllowingStateLoss avoids the exception that commit throws when the
                    // callback arrives after state has been saved.
                    if (isAdded() && tabLayout.getSelectedTabPosition() == 0) getFragmentManager()
                            .beginTransaction()
                            .replace(R.id.container_layout, currentFollowUp, FragmentCurrentFollowUp.class.getSimpleName())
                            .commitAllowingStateLoss();
                } else {
                    String apiMessage = MessageUtils.getApiMessage(followResponse);
                    DialogUtils.showErrorDialog(getContext(), apiMessage);
                }
            }

            @Override
            public void onFailure(Call<Response<Follow>> call, Throwable t) {
                DialogUtils.showErrorDialog(getContext(), MessageUtils.CONN_ERROR);
            }

        });
    }

    private void checkIsFaceConsultation() {
        // The request runs on the io scheduler and results are delivered on the main thread, where
        // the dialogs and startActivity touch the UI.
        faceConsultationCheck = service.checkIsFaceConsultation()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                            // A value of 2 ends the flow with the server's desc text. Any other
                            // value goes on to the follow check.
                            if (res.data.getIsCanInitiate() == 2) {
                                DialogUtils.showErrorDialog(this.getContext(), res.desc);
                                return;
                            }

                            //发起随访
                            if (follow != null && follow.beginFollow == 1) {
                                Intent intent = new Intent(this.getContext(), StartFollowActivity.class);
                                intent.putExtra("Follow", follow);
                                startActivity(intent);
                            } else {
                                DialogUtils.showErrorDialog(this.getContext(), "当前状态不能发起随访");
                            }
                        }
                        ,
                        throwable -> {
                            DialogUtils.showErrorDialog(this.getContext(), MessageUtils.CONN_ERROR);
                        });
    }
}
