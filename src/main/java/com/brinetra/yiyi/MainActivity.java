package com.brinetra.yiyi;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.brinetra.yiyi.modules.followup.fragment.FragmentFollow;
import com.brinetra.yiyi.modules.myinfor.fragment.UserFragment;
import com.brinetra.yiyi.utils.AppUpdateUtils;

/**
 * Main screen: a tab bar over the home, follow-up and "me" pages.
 */
public class MainActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {
    TabLayout mTab;
    int selectedColor;
    int unselectColor;

    private static final String[] TITLES = {"首页", "随访", "我的"};
    private final Fragment[] fragments = {
            null, FragmentFollow.newInstance(), UserFragment.newInstance()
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
        showPage(0);
        AppUpdateUtils.checkVersion(service, this);
    }

    private void showPage(int position) {
        if (position < fragments.length && fragments[position] != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragments[position]).commit();
        }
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
