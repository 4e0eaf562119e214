/*
 * Hosts three tab pages in one container. The title at index i in TITLES shows the fragment at the
 * same index, which showPage swaps in. Init also checks for an app update, signs in to messaging
 * with the user's telephone, and registers for EventBus events; onDestroy undoes the messaging and
 * EventBus registrations. onChangePage lets other screens jump to the follow-up tab.
 */
package com.brinetra.yiyi;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.brinetra.yiyi.eventbus.Event;
import com.brinetra.yiyi.modules.followup.fragment.FragmentFollow;
import com.brinetra.yiyi.modules.home.fragment.HomeFragment;
import com.brinetra.yiyi.modules.myinfor.fragment.UserFragment;
import com.brinetra.yiyi.utils.AppUpdateUtils;
import com.brinetra.yiyi.utils.EMUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Main screen: a tab bar over the home, follow-up and "me" pages.
 */
public class MainActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {
    TabLayout mTab;
    int selectedColor;
    int unselectColor;

    private static final String[] TITLES = {"首页", "随访", "我的"};
    /**
     * Created once per activity, so switching tabs reuses the same instances and their state.
     */
    private final Fragment[] fragments = {
            HomeFragment.newInstance(), FragmentFollow.newInstance(), UserFragment.newInstance()
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        mTab.setTabTextColors(unselectColor, selectedColor);
        for (String title : TITLES) {
            mTab.addTab(mTab.newTab().setText(title));
        }
        mTab.addOnTabSelectedListener(this);
        // Shows the first page directly, because the first tab added is selected before the
        // listener is attached, so onTabSelected doesn't fire for it.
        showPage(0);
        AppUpdateUtils.checkVersion(service, this);
        EventBus.getDefault().register(this);
        EMUtils.login(this, App.users.telephone);
        EMUtils.registerReceivedMessage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EMUtils.unregisterReceivedMessage();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A home message about a follow-up opens the follow-up tab on the current follow-up; one about
     * the pickup point opens it on the pickup-point page.
     */
    @Subscribe
    public void onChangePage(Event event) {
        if (event == Event.CHANGE_CURRENT_FRAGMENT || event == Event.JUMP_MED_POINT) {
            // Index 1 is the follow-up tab; selecting it triggers onTabSelected and showPage(1).
            mTab.getTabAt(1).select();
            // Runs the replace that the tab change committed right away, so the follow-up fragment
            // is attached before it gets the event or the call below.
            getSupportFragmentManager().executePendingTransactions();
            if (event == Event.CHANGE_CURRENT_FRAGMENT) {
                EventBus.getDefault().post(Event.CHANGE_CURRENT_TAB);
            } else {
                ((FragmentFollow) fragments[1]).selectedMedPoint();
            }
        }
    }

    private void showPage(int position) {
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragments[position]).commit();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        showPage(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
