/*
 * Lists common questions page by page. Pull-to-refresh reloads the first page, and scrolling to
 * the end appends the next one. index holds the last page loaded: a refresh sets it to 1, each
 * successful load-more adds 1, and failures leave it unchanged, so the same page is asked for
 * again. A refresh replaces both the list and the adapter, while load-more appends to mDatas and
 * notifies the current adapter. initSwipeView starts a refresh itself, so the first page loads
 * when the screen opens.
 */
package com.brinetra.yiyi.modules.myinfor;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import cn.finalteam.loadingviewfinal.ListViewFinal;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.brinetra.yiyi.App;
import com.brinetra.yiyi.BaseActivity;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.database.beans.Response;
import com.brinetra.yiyi.modules.myinfor.adapter.CommonProblemAdapter;
import com.brinetra.yiyi.modules.myinfor.bean.ProblemBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 *         <p/>
 *         常见问题
 */
public class CommonProblemActivity extends BaseActivity implements View.OnClickListener {
    private CommonProblemAdapter mAdapter;
    /**
     * Shared with the adapter. initAdapter repoints it to each refreshed list, and notifyAdapter
     * appends to it.
     */
    private List<ProblemBean.ListEntity> mDatas = new ArrayList<>();

    /**
     * 自定义ListView
     */
    private ListViewFinal problem_listView;

    /**
     * 下拉刷新布局
     */
    private SwipeRefreshLayoutFinal mRefreshLayout;
    /**
     * Last page fetched. It is 0 until the first refresh succeeds.
     */
    int index ;
    @Override
    public int getContentViewId() {
        return R.layout.activity_common_problem;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Reset before initSwipeView starts the first refresh, so paging starts from a known
        // value.
        index = 0;
        initView();
        initSwipeView();

    }

    /**
     * 初始化控件
     */
    private void initView() {

        problem_listView = (ListViewFinal) findViewById(R.id.problem_listView);
        mAdapter = new CommonProblemAdapter(this, mDatas);
        problem_listView.setAdapter(mAdapter);

        mRefreshLayout = (SwipeRefreshLayoutFinal) findViewById(R.id.problem_refresh_layout);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    public void initSwipeView() {
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Always asks for page 1 with 10 items, whatever index holds.
                getDataFromHttp(10, 1);
            }
        });
        problem_listView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Asks for the page after the last one loaded. For example, after a refresh index
                // is 1, so this asks for page 2, and index becomes 2 only once that page arrives.
                loadMoreData(10, index + 1);
            }
        });
        mRefreshLayout.autoRefresh();
    }

    private void getDataFromHttp(int pageSize, int pageIndex) {
        // The third argument is 1 here and 2 in loadMoreData. App.users must already be set, since
        // its flag is read when the call is built.
        service.getQuestionInfo(pageSize, pageIndex, 1, App.users.flag)
                .enqueue(new retrofit2.Callback<Response<ProblemBean>>() {
                    @Override
                    public void onResponse(Call<Response<ProblemBean>> call, retrofit2.Response<Response<ProblemBean>> response) {
                        Response<ProblemBean> body = response.body();
                        if (body != null && body.result == 0) {
                            // Resets paging so the next load-more asks for page 2.
                            index = 1;
                            initAdapter(body.data.list);
                        }
                        // Runs for success and error replies alike, so the spinner always stops.
                        mRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(Call<Response<ProblemBean>> call, Throwable t) {
                        mRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * 加载更多
     */
    private void loadMoreData(int pageSize, int pageIndex) {
        service.getQuestionInfo(pageSize, pageIndex, 2, App.users.flag)
                .enqueue(new retrofit2.Callback<Response<ProblemBean>>() {
                    @Override
                    public void onResponse(Call<Response<ProblemBean>> call, retrofit2.Response<Response<ProblemBean>> response) {
                        Response<ProblemBean> body = response.body();
                        if (body != null && body.result == 0) {
                            index++;
                            notifyAdapter(body.data.list);
                        }
                        mRefreshLayout.setRefreshing(false);
                        // Ends the load-more state on every reply, as onFailure also does.
                        problem_listView.onLoadMoreComplete();
                    }

                    @Override
                    public void onFailure(Call<Response<ProblemBean>> call, Throwable t) {
                        mRefreshLayout.setRefreshing(false);
                        problem_listView.onLoadMoreComplete();
                    }
                });
    }

    /**
     * 初始化适配器
     */
    private void initAdapter(List<ProblemBean.ListEntity> listEntityList) {
        // mDatas is repointed to the returned list, so later appends in notifyAdapter go into the
        // list this new adapter holds.
        mAdapter = new CommonProblemAdapter(this, mDatas = listEntityList);
        problem_listView.setAdapter(mAdapter);
    }

    /**
     * 刷新适配器
     */
    private void notifyAdapter(List<ProblemBean.ListEntity> list) {
        // Appends to the same list the current adapter was built with, then redraws.
        mDatas.addAll(list);
        mAdapter.notifyDataSetChanged();
    }
}
