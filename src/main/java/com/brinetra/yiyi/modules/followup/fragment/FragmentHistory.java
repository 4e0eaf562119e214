/*
 * Shows the paged follow history in a list with pull-to-refresh and load-more. refresh() fetches
 * page 1 and installs a new adapter. loadMore() appends the page named by index, and the two share
 * the index and adapter fields. Tapping a row opens the details activity for that Follow. Views
 * with ids start_time and end_time open a date dialog when clicked.
 */
package com.brinetra.yiyi.modules.followup.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import cn.finalteam.loadingviewfinal.ListViewFinal;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.bumptech.glide.Glide;
import com.brinetra.yiyi.App;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.database.beans.Follow;
import com.brinetra.yiyi.database.beans.Response;
import com.brinetra.yiyi.modules.followup.activity.FollowListLiverDetailsActivity;
import com.brinetra.yiyi.modules.followup.adapter.FollowItemAdapter;
import com.brinetra.yiyi.modules.followup.entity.FollowList;
import com.brinetra.yiyi.modules.network.RESTService;
import com.brinetra.yiyi.utils.DialogUtils;
import com.brinetra.yiyi.utils.MessageUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class FragmentHistory extends Fragment implements View.OnClickListener {
    View view;
    ListViewFinal listView;
    FrameLayout emptyView;
    SwipeRefreshLayoutFinal refreshLayout;
    String endTimeString, startTimeString;

    FollowItemAdapter adapter;
    RESTService service;
    /**
     * The next page number for loadMore. refresh sets it to 2 after page 1 succeeds, and it stays
     * 0 until then.
     */
    int index;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This uses the same inflate-once, detach-and-reuse pattern as the parent fragment.
        if (view == null) {
            view = inflater.inflate(R.layout.follow_history, container, false);
            refreshLayout = (SwipeRefreshLayoutFinal) view.findViewById(R.id.refresh_layout);
            listView = (ListViewFinal) view.findViewById(R.id.list);
            emptyView = (FrameLayout) view.findViewById(R.id.fl_empty_view);
            service = App.getRetrofit(this.getContext()).create(RESTService.class);
            initSwipeRefresh();
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) parent.removeView(view);
        }
        return view;
    }

    public void initSwipeRefresh(){

        // The list shows emptyView whenever the adapter is missing or has no rows, including
        // before the first reply.
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FragmentHistory.this.getContext(), FollowListLiverDetailsActivity.class);
                // position indexes the adapter's list. The Follow goes in as a Serializable extra.
                intent.putExtra("FOLLOW_KEY", adapter.getDatas().get(position));
                startActivity(intent);
            }
        });

        // A pull always restarts from page 1 through refresh(), discarding the loaded pages.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        listView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                FragmentHistory.this.loadMore();
            }
        });
        // The refresh listener is set above first, so the automatic refresh reaches refresh() and
        // loads page 1.
        refreshLayout.autoRefresh();
    }

    public void refresh() {
        // The second argument is the page number: 1 here and index in loadMore. The first argument
        // is 10 in both calls.
        service.getAllFollowList(10, 1).enqueue(new Callback<Response<FollowList>>() {
            @Override
            public void onResponse(Call<Response<FollowList>> call, retrofit2.Response<Response<FollowList>> response) {
                Response<FollowList> res = response.body();
                // The spinner is stopped before the result is checked, so it also stops when the
                // reply is an error.
                refreshLayout.setRefreshing(false);
                if (res != null && res.result == 0) {
                    // The adapter is replaced rather than cleared, and this new identity is what
                    // lets loadMore recognise replies meant for the old list.
                    index = 2;
                    initAdapter(res.data.followList);
                } else {
                    String apiMessage = MessageUtils.getApiMessage(res);
                    DialogUtils.showErrorDialog(getContext(), apiMessage);
                }
            }

            @Override
            public void onFailure(Call<Response<FollowList>> call, Throwable t) {
                refreshLayout.setRefreshing(false);
                DialogUtils.showErrorDialog(getContext(), MessageUtils.CONN_ERROR);
            }
        });
    }

    public void loadMore() {
        // index advances only on success, so a failed page is requested again on the next scroll.
        // For example, refresh sets index 2; one successful loadMore fetches page 2 and leaves
        // index at 3. A reply that arrives after a refresh replaced the adapter is dropped.
        final FollowItemAdapter requested = adapter;
        service.getAllFollowList(10, index)
                .enqueue(new Callback<Response<FollowList>>() {
                    @Override
                    public void onResponse(Call<Response<FollowList>> call, retrofit2.Response<Response<FollowList>> response) {
                        Response<FollowList> res = response.body();
                        // Both indicators are reset on every reply, including a stale one that is
                        // then dropped.
                        refreshLayout.setRefreshing(false);
                        listView.onLoadMoreComplete();
                        if (requested != adapter) return;
                        if (res != null && res.result == 0) {
                            index++;
                            addFollowList2Data(res.data.followList);
                        } else {
                            String apiMessage = MessageUtils.getApiMessage(res);
                            DialogUtils.showErrorDialog(getContext(), apiMessage);
                        }
                    }

                    @Override
                    public void onFailure(Call<Response<FollowList>> call, Throwable t) {
                        refreshLayout.setRefreshing(false);
                        listView.onLoadMoreComplete();
                        DialogUtils.showErrorDialog(getContext(), MessageUtils.CONN_ERROR);
                    }
                });
    }

    /**
     * A new adapter is built over the given list and attached. If construction throws, the
     * exception is only printed and the previous adapter stays in place.
     */
    public void initAdapter(List<Follow> followList) {
        try {
            // Glide.with(this) ties the adapter's image loads to this fragment's lifecycle.
            adapter = new FollowItemAdapter(this.getContext(), followList, Glide.with(this));
            listView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This appends to the list returned by getDatas() and then tells the adapter to redraw. It
     * needs adapter to be non-null, meaning a refresh has succeeded. An empty page adds nothing
     * but still triggers the redraw.
     */
    public void addFollowList2Data(List<Follow> followList){
        adapter.getDatas().addAll(followList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // The click is dispatched by view id. Ids other than start_time and end_time are ignored.
        switch (v.getId()) {
            case R.id.start_time:
                DialogUtils.showDateDialog(this.getContext(), new DialogUtils.IOnGetDateListener() {
                    @Override
                    public void onGetDate(String date) {

                    }
                }, getFragmentManager());
                break;
            case R.id.end_time:
                DialogUtils.showDateDialog(this.getContext(), new DialogUtils.IOnGetDateListener() {
                    @Override
                    public void onGetDate(String date) {

                    }
                }, getFragmentManager());
                break;
        }
    }
}
