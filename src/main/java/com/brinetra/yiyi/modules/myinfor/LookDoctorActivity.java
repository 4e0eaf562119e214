/*
 * Lists registered doctors in a paged, pull-to-refresh list with a search box and an optional
 * filter. A refresh requests page 1 using the current search text plus the province, city,
 * hospital and disease type from the last SelectField posted over EventBus, then replaces the
 * list. Load-more requests page index and appends the rows. mDatas holds every loaded row, while
 * the adapter may show a filtered copy: each text change narrows the list locally by doctor name,
 * and pressing send or enter refetches from the server. index and moreCall are shared by both
 * request paths.
 */
package com.brinetra.yiyi.modules.myinfor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnTextChanged;

import cn.finalteam.loadingviewfinal.ListViewFinal;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.brinetra.yiyi.App;
import com.brinetra.yiyi.BaseActivity;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.custom.backTitle.TwoStageTitleView;
import com.brinetra.yiyi.database.beans.Response;
import com.brinetra.yiyi.modules.myinfor.adapter.LookDoctorAdapter;
import com.brinetra.yiyi.modules.myinfor.bean.LookDoctorBean;
import com.brinetra.yiyi.modules.myinfor.bean.SelectField;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;

public class LookDoctorActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.look_doctor_listView)
    ListViewFinal look_doctor_listView;
    @BindView(R.id.edit)
    EditText editText;
    private LookDoctorAdapter mAdapter;
    private SwipeRefreshLayoutFinal mRefreshLayout;
    @BindView(R.id.toolbar)
    TwoStageTitleView toolbar;
    /**
     * Next page for load-more. It is set to 2 after a successful refresh of page 1 and increased
     * after each page that loads.
     */
    int index;
    /**
     * Unfiltered rows, the same list object the adapter received from the last refresh. It stays
     * null until a refresh succeeds.
     */
    public List<LookDoctorBean.ListEntity> mDatas;
    /**
     * The load-more request in flight, cancelled by a refresh so its page can't land in the new list.
     */
    private Call<Response<LookDoctorBean>> moreCall;

    @Override
    public int getContentViewId() {
        return R.layout.activity_look_doctor;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        index = 1;
        // Creates the adapter with no rows, so every later call to initAdapter only swaps the
        // list.
        initAdapter(null);
        init();
        initSwipeView();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Filter from the selection screen, where null means no filter. Both request methods read it
     * at request time.
     */
    SelectField model;

    @Subscribe
    public void onEventModel(SelectField model) {
        this.model = model;
        // Refreshing reloads page 1 so the new filter applies from the start.
        mRefreshLayout.autoRefresh();
    }

    private void init() {
        toolbar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LookDoctorActivity.this, SearchActivity.class));
            }
        });
        mRefreshLayout = (SwipeRefreshLayoutFinal) findViewById(R.id.look_doctor_layout);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either the send action or an enter key event. event is null when the
                // editor action wasn't caused by a key, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    mRefreshLayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.search:
                startActivity(new Intent(this, SearchActivity.class));
                break;
        }
    }

    public void initSwipeView() {
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page size 10, starting again from page 1.
                getDataFromHttp(10, 1);
            }
        });
        look_doctor_listView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadMoreData(10, index);
            }
        });
        // Triggers the first load when the screen opens.
        mRefreshLayout.autoRefresh();
    }


    private void getDataFromHttp(int pageSize, int pageNum) {
        // Each missing filter part, and empty search text, is passed as null rather than as an
        // empty string.
        boolean hasField = model != null;
        boolean hasProvince = hasField && model.province != null;
        boolean hasCity = hasField && model.city != null;
        boolean hasHospital = hasField && model.hospital != null;
        String doctorName = null;
        if (!TextUtils.isEmpty(editText.getText().toString())) {
            doctorName = editText.getText().toString();
        }
        String province = hasProvince ? model.province.getText() : null;
        String city = hasCity ? model.city.getText() : null;
        String hospital = hasHospital ? model.hospital.getText() : null;

        String diseaseType = hasField ? model.diseaseType : null;

        // A cancelled Retrofit call ends in its own onFailure, which still resets the loading
        // state.
        if (moreCall != null) {
            moreCall.cancel();
        }
        service.getRegisterDoctors(pageSize, pageNum, doctorName, province, city, hospital,
                diseaseType, App.users.flag)
                .enqueue(new Callback<Response<LookDoctorBean>>() {
                    @Override
                    public void onResponse(Call<Response<LookDoctorBean>> call, retrofit2.Response<Response<LookDoctorBean>> response) {
                        Response<LookDoctorBean> body = response.body();
                        if (body != null && body.result == 0) {
                            // Once page 1 is shown, the next load-more asks for page 2. A failed
                            // or non-zero result keeps the old list and the old index.
                            index = 2;
                            initAdapter(body.data.list);
                        }
                        // Runs on every outcome so the refresh spinner never stays on.
                        mRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(Call<Response<LookDoctorBean>> call, Throwable t) {
                        mRefreshLayout.setRefreshing(false);
                    }
                });
    }

    private void loadMoreData(int pageSize, int pageNum) {
        boolean hasField = model != null;
        boolean hasProvince = hasField && model.province != null;
        boolean hasCity = hasField && model.city != null;
        boolean hasHospital = hasField && model.hospital != null;
        String doctorName = null;
        if (!TextUtils.isEmpty(editText.getText().toString())) {
            doctorName = editText.getText().toString();
        }
        String province = hasProvince ? model.province.getText() : null;
        String city = hasCity ? model.city.getText() : null;
        String hospital = hasHospital ? model.hospital.getText() : null;
        String diseaseType = hasField ? model.diseaseType : null;
        moreCall = service.getRegisterDoctors(pageSize, pageNum, doctorName, province, city, hospital,
                diseaseType, App.users.flag);
        moreCall.enqueue(new Callback<Response<LookDoctorBean>>() {
                    @Override
                    public void onResponse(Call<Response<LookDoctorBean>> call, retrofit2.Response<Response<LookDoctorBean>> response) {
                        Response<LookDoctorBean> body = response.body();
                        if (body != null && body.result == 0) {
                            // Example: after a refresh index is 2, and a successful page here
                            // makes it 3. A failed page leaves it at 2, so the same page is
                            // requested next time.
                            index++;
                            notifyAdapter(body.data.list);
                        }
                        mRefreshLayout.setRefreshing(false);
                        // Releases the list's load-more state on every outcome so it can fire
                        // again.
                        look_doctor_listView.onLoadMoreComplete();
                    }

                    @Override
                    public void onFailure(Call<Response<LookDoctorBean>> call, Throwable t) {
                        mRefreshLayout.setRefreshing(false);
                        look_doctor_listView.onLoadMoreComplete();
                    }
                });
    }

    private void initAdapter(List<LookDoctorBean.ListEntity> list) {
        if (mAdapter == null) {
            mAdapter = new LookDoctorAdapter(this, list);
            look_doctor_listView.setAdapter(mAdapter);
        } else {
            // Aliases mDatas to the new list, so the adapter and the unfiltered list start as the
            // same object.
            mAdapter.mDatas = list;
            this.mDatas = mAdapter.mDatas;
            mAdapter.notifyDataSetChanged();
        }
    }

    private void notifyAdapter(List<LookDoctorBean.ListEntity> list) {
        // Appends to the full list, then shows it through the search text's filter again.
        this.mDatas.addAll(list);
        // The filter ignores the position arguments, so zeros are passed.
        onEditTextChange(editText.getText(), 0, 0, 0);
    }


    @OnTextChanged(value = R.id.edit, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onEditTextChange(CharSequence text, int start, int before, int count) {
        // Empty text shows the full list again. Because that is the same object as mDatas, later
        // appends reach the adapter directly.
        if (TextUtils.isEmpty(text)) {
            mAdapter.mDatas = mDatas;
            mAdapter.notifyDataSetChanged();
        } else {
            // With text typed but no rows loaded, the adapter keeps its current list.
            if (mDatas != null && !mDatas.isEmpty()) {
                List<LookDoctorBean.ListEntity> temp = new ArrayList<>();
                for (LookDoctorBean.ListEntity s : mDatas) {
                    // Case-sensitive substring match on the doctor name. Example: with names ab
                    // and bc, text b keeps both and text a keeps only ab.
                    if (s.getDoctorName().contains(text)) {
                        temp.add(s);
                    }
                }
                mAdapter.mDatas = temp;
                mAdapter.notifyDataSetChanged();
            }

        }
    }
}
