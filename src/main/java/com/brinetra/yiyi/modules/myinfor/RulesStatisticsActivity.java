/*
 * Lists the patient's rule notes, ten per request. The first opening or a pull calls loadPage(1),
 * and reaching the bottom calls loadPage(index + 1). One response callback serves both, and it
 * changes index, mDatas and the adapter only on success, so a failed request leaves the rows as
 * they were.
 */
package com.brinetra.yiyi.modules.myinfor;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.ListViewFinal;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.brinetra.yiyi.BaseActivity;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.database.beans.Response;
import com.brinetra.yiyi.modules.myinfor.adapter.RulesStatisticsAdapter;
import com.brinetra.yiyi.modules.myinfor.bean.PatientInfoBean;
import com.brinetra.yiyi.modules.myinfor.bean.RulesStatisticsBean;
import com.brinetra.yiyi.utils.MessageUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 随访规则：患者的违规记录，下拉刷新第一页，滑到底加载下一页。
 */
public class RulesStatisticsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Owned here and handed to the adapter once; pages are cleared from or added to this same
     * list, and then the adapter is notified.
     */
    private final List<RulesStatisticsBean.CpapNoteListBean> mDatas = new ArrayList<>();
    private RulesStatisticsAdapter mAdapter;
    private SwipeRefreshLayoutFinal mRefreshLayout;
    private ListViewFinal mListView;
    /**
     * Number of the last page that loaded; 0 until the first success.
     */
    private int index;

    @Override
    public int getContentViewId() {
        return R.layout.activity_rules_statistics;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // The caller may leave out the info extra; the header then keeps its layout text.
        PatientInfoBean info = (PatientInfoBean) getIntent().getSerializableExtra("info");
        if (info != null && info.getName() != null) {
            ((TextView) findViewById(R.id.rules_name_tv)).setText(info.getName() + "  编号:" + info.getPatientId());
        }
        findViewById(R.id.img_back).setOnClickListener(this);
        mAdapter = new RulesStatisticsAdapter(this, mDatas);
        mListView = (ListViewFinal) findViewById(R.id.rules_listView);
        mListView.setAdapter(mAdapter);
        mRefreshLayout = (SwipeRefreshLayoutFinal) findViewById(R.id.rules_refresh_layout);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPage(1);
            }
        });
        mListView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadPage(index + 1);
            }
        });
        // Opening starts in the refreshing state, and that refresh is what brings in page 1
        // without a pull.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    private void loadPage(final int pageNum) {
        service.getRulesStatistics(10, pageNum).enqueue(new retrofit2.Callback<Response<RulesStatisticsBean>>() {
            @Override
            public void onResponse(Call<Response<RulesStatisticsBean>> call, retrofit2.Response<Response<RulesStatisticsBean>> response) {
                Response<RulesStatisticsBean> body = response.body();
                // Both indicators stop on every reply, since either a pull or a load-more may have
                // started this request.
                mRefreshLayout.setRefreshing(false);
                mListView.onLoadMoreComplete();
                if (body != null && body.result == 0) {
                    // index moves only on success, so a failed load-more is retried at the same
                    // page: with pages 1 and 2 shown, a failed page 3 leaves index at 2, and the
                    // next scroll asks for page 3 again.
                    index = pageNum;
                    if (pageNum == 1) {
                        mDatas.clear();
                    }
                    mDatas.addAll(body.data.cpapNoteList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    showError(MessageUtils.getApiMessage(body));
                }
            }

            @Override
            public void onFailure(Call<Response<RulesStatisticsBean>> call, Throwable t) {
                mRefreshLayout.setRefreshing(false);
                mListView.onLoadMoreComplete();
                showError(MessageUtils.CONN_ERROR);
            }
        });
    }
}
