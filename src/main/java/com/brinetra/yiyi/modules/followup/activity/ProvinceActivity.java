/*
 * Lists the provinces passed in by callMe, and on a tap posts the chosen one and closes. The list
 * travels as a Serializable intent extra. Each row shows the item's toString in a stock list
 * layout. Subscribers receive the Province object itself, so they must subscribe to that type.
 */
package com.brinetra.yiyi.modules.followup.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brinetra.yiyi.BaseActivity;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.modules.followup.entity.Province;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * The provinces that have pickup points; the one tapped is posted on the EventBus and the screen
 * closes.
 */
public class ProvinceActivity extends BaseActivity {
    public static final String PROVINCE_LIST_KEY = "PROVINCE_LIST_KEY";
    ListView list;

    @Override
    public int getContentViewId() {
        return R.layout.province_layout;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initAllMembersView(Bundle savedInstanceState) {
        final ArrayList<Province> provinces = (ArrayList<Province>) getIntent().getSerializableExtra(PROVINCE_LIST_KEY);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                provinces == null ? new ArrayList<Province>() : provinces));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EventBus.getDefault().post(provinces.get(position));
                finish();
            }
        });
    }

    /**
     * The context needs to be an Activity, since no new-task flag is added to the intent.
     */
    public static void callMe(Context context, ArrayList<Province> provinces) {
        Intent intent = new Intent(context, ProvinceActivity.class);
        intent.putExtra(PROVINCE_LIST_KEY, provinces);
        context.startActivity(intent);
    }
}
