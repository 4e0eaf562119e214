/*
 * Hosts the doctor-selection panel and relays its result over the default EventBus. The
 * registration made at setup is dropped in onDestroy. A back press goes to the panel instead of
 * closing the page, and the page closes only when the panel reports HIDE_SELECT_FRAGMENT.
 */
package com.brinetra.yiyi.modules.myinfor;

import android.os.Bundle;

import com.brinetra.yiyi.BaseActivity;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.eventbus.Event;
import com.brinetra.yiyi.modules.myinfor.bean.SelectField;
import com.brinetra.yiyi.modules.myinfor.fragment.SelectDoctorFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 按地区和医院找医生的选择页: it shows SelectDoctorFragment over the doctor list, hands the picked
 * province, city and hospital on as the SelectField that LookDoctorActivity searches with, and
 * closes when the panel folds away.
 */
public class SearchActivity extends BaseActivity {
    SelectDoctorFragment fragment;

    @Override
    public int getContentViewId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        fragment = SelectDoctorFragment.newInstance();
        // On the back stack, as the panel pops itself when it folds away.
        getSupportFragmentManager().beginTransaction().add(R.id.select_layout, fragment)
                .addToBackStack(null).commit();
    }

    @Subscribe
    public void onEventModel(SelectDoctorFragment.CityModel model) {
        // Re-posted as a SelectField whose arguments run hospital, city, province, with null as
        // the fourth; this class has no SelectField handler, so the post does not come back here.
        EventBus.getDefault().post(new SelectField(model.hospital, model.city, model.province, null));
    }

    @Subscribe
    public void onEvent(Event event) {
        if (event == Event.HIDE_SELECT_FRAGMENT) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        fragment.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
