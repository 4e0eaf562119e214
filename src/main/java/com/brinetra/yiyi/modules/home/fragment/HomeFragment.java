/*
 * Shows a home screen with an auto-scrolling banner, a countdown to the next face-to-face visit
 * and a paged message list. initAllMembersView creates the REST service before anything else, then
 * requests the visit time and starts the first refresh. Each pull-to-refresh loads page one,
 * rebuilds the adapter and the banner pages, and resets `index` to 2. Later scrolls append pages
 * from `index` onward. Tapping a message either opens a screen or posts an EventBus event by its
 * type, and then reports an unread message as read.
 */
package com.brinetra.yiyi.modules.home.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.finalteam.loadingviewfinal.ListViewFinal;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brinetra.yiyi.App;
import com.brinetra.yiyi.BaseFragment;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.database.beans.Response;
import com.brinetra.yiyi.eventbus.Event;
import com.brinetra.yiyi.modules.followup.activity.PrescriptionSignActivity;
import com.brinetra.yiyi.modules.home.activity.SystemMsgActivity;
import com.brinetra.yiyi.modules.home.adapter.HomeAdapter;
import com.brinetra.yiyi.modules.home.entity.Banner;
import com.brinetra.yiyi.modules.home.entity.HomeResponse;
import com.brinetra.yiyi.modules.home.entity.Msg;
import com.brinetra.yiyi.modules.home.entity.NextFaceTimeBean;
import com.brinetra.yiyi.modules.network.RESTService;
import com.brinetra.yiyi.utils.Contacts;
import com.brinetra.yiyi.utils.MessageUtils;
import com.brinetra.yiyi.utils.ufille.UFileOptions;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.banner)
    ConvenientBanner topView;
    @BindView(R.id.list)
    ListViewFinal listView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayoutFinal mSRL;
    @BindView(R.id.fl_empty_view)
    View emptyView;
    @BindView(R.id.face_time_txt)
    TextView faceTimeTxt;

    /**
     * Next page that loadMore requests; getMessageList sets it to 2, and each appended page adds
     * one.
     */
    int index;
    /**
     * Replaced on every successful refresh, and null until the first one; loadMore checks for null
     * before appending.
     */
    HomeAdapter adapter;
    View view;
    private int messageCount = 0;
    private RESTService service;

    private Toolbar toolbar;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Created first because getNextFaceTime and the refresh started by initSwipeLayout both
        // call the service.
        service = App.getRetrofit(getContext()).create(RESTService.class);
        // 获取下次面诊时间
        getNextFaceTime();
        initSwipeLayout();
    }

    /**
     * The refresh listener reloads page one and the load-more listener fetches the next page;
     * autoRefresh at the end starts the initial load.
     */
    private void initSwipeLayout() {
        listView.setEmptyView(emptyView);
        mSRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMessageList();
            }
        });
        listView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                HomeFragment.this.loadMore();
            }
        });
        mSRL.autoRefresh();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Called on every successful refresh, so the pages are replaced each time rather than added
     * to; pages turn every 5000 ms, and the two drawables are the unfocused and focused indicator
     * dots.
     */
    private void initBanner(List<Banner> banners){
        topView.startTurning(5000);
        topView.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                // Each page holder gets a Glide RequestManager tied to this fragment's context.
                return new NetworkImageHolderView(Glide.with(getContext()));
            }
        }, banners).setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
    }

    /**
     * Banner turning is started here and stopped in onPause, so it does not keep scrolling while
     * the fragment is hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        topView.startTurning(5000);
    }


    @Override
    public void onPause() {
        super.onPause();
        topView.stopTurning();
    }


    public static HomeFragment newInstance() {
        return new HomeFragment();
    }


    /**
     * If the context is already gone, the previous adapter (or null) is kept, but the click
     * listener below is still installed.
     */
    private void initAdapter(List<Msg> model) {
        Context context = getContext();
        if (context != null) {
            adapter = new HomeAdapter(context, model);
            listView.setAdapter(adapter);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Reads from the adapter's current list, so rows appended by loadMore are
                // clickable too.
                Msg msg = adapter.getDatas().get(position);
                // Types not listed here open nothing but are still marked read below.
                switch (msg.msgType){
                    case Msg.TYPE_SYSTEM_BY_WEB:
                    case Msg.TYPE_SYSTEM:
                        Intent intentsys = new Intent(getActivity(), SystemMsgActivity.class);
                        intentsys.putExtra(Contacts.MSG_KEY, msg);
                        startActivity(intentsys);
                        break;
                    case Msg.TYPE_FOLLOW_UP:
                        EventBus.getDefault().post(Event.CHANGE_CURRENT_FRAGMENT);
                        break;
                    case Msg.TYPE_MED_POINT:
                        EventBus.getDefault().post(Event.JUMP_MED_POINT);
                        break;
                    case Msg.TYPE_EFANG:
                    case Msg.TYPE_NO_PAP_EFANG:

                        Intent intent = new Intent(getActivity(), SystemMsgActivity.class);
                        intent.putExtra(Contacts.MSG_KEY, msg);
                        startActivity(intent);
                        break;
                    case Msg.TYPE_PRESCRIPTION:
                        // 进入处方单的详情页面
                        PrescriptionSignActivity.callMe(getActivity(), msg.relationId, 0, PrescriptionSignActivity.PRESCRIPT_TYPE);
                        break;
                }
                // 更新阅读状态
                if (msg.isRead == 0){
                    service.readMessage(msg.messageId, 2).enqueue(new Callback<Response<String>>() {
                        @Override
                        public void onResponse(Call<Response<String>> call, retrofit2.Response<Response<String>> response) {
                            Response<String> r = response.body();
                            if (r != null && r.result == 0){
                                // The Msg is the same object held by the adapter's list, so
                                // changing it and notifying redraws the row as read.
                                msg.isRead = 1; // 改变对象属性
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFailure(Call<Response<String>> call, Throwable t) {

                        }
                    });
                }
            }
        });
    }

    // 加载消息列表
    public void getMessageList(){
        // Requests page 1 with a page size of 10; both callbacks stop the refresh spinner first so
        // it never stays on.
        service.getMessageList(10, 1, App.users.flag).enqueue(new Callback<Response<HomeResponse>>() {
            @Override
            public void onResponse(Call<Response<HomeResponse>> call, retrofit2.Response<Response<HomeResponse>> response) {
                mSRL.setRefreshing(false);
                Response<HomeResponse> output = response.body();
                if (output != null && output.result == 0) {
                    // Page 1 is now shown, so the next loadMore asks for page 2.
                    index = 2; // 首页下拉刷新完，下一页从2开始
                    initAdapter(output.data.djmPatientMessage);
                    initBanner(output.data.cpapBanners);
                    int size = output.data.djmPatientMessage.size();
                    for (int i = 0; i < size; ++ i){
                        if (output.data.djmPatientMessage.get(i).isRead == 0){
                            ++ messageCount;
                        }
                    }
                } else {
                    showError(MessageUtils.getApiMessage(output));
                }
            }

            @Override
            public void onFailure(Call<Response<HomeResponse>> call, Throwable t) {
                mSRL.setRefreshing(false);
                showError(MessageUtils.CONN_ERROR);
            }
        });
    }

    public void loadMore(){
        // With `index` at 2 after a refresh, the first call fetches page 2 and leaves `index` at
        // 3; a failure leaves `index` unchanged, so the next scroll asks for the same page again.
        service.getMessageList(10, index, App.users.flag).enqueue(new Callback<Response<HomeResponse>>() {
            @Override
            public void onResponse(Call<Response<HomeResponse>> call, retrofit2.Response<Response<HomeResponse>> response) {
                // Both spinners are reset on success and on failure, so the list can request more
                // again.
                mSRL.setRefreshing(false);
                listView.onLoadMoreComplete();
                Response<HomeResponse> output = response.body();
                if (output != null && output.result == 0) {
                    if (adapter != null && adapter.getDatas() != null){
                        adapter.getDatas().addAll(output.data.djmPatientMessage);
                        adapter.notifyDataSetChanged();
                    }
                    ++ index;
                } else {
                    showError(MessageUtils.getApiMessage(output));
                }
            }

            @Override
            public void onFailure(Call<Response<HomeResponse>> call, Throwable t) {
                mSRL.setRefreshing(false);
                listView.onLoadMoreComplete();
                showError(MessageUtils.CONN_ERROR);
            }
        });
    }

    /**
     * The request runs on an IO thread and the result arrives on the main thread, which lets
     * setText touch the view; any error shows the connection-error message.
     */
    @SuppressLint("CheckResult")
    private void getNextFaceTime() {
        // The subscription is not kept, hence the CheckResult suppression.
        service.faceTime().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(output -> {
                    NextFaceTimeBean timeBean = output.data;
                    faceTimeTxt.setText("下次面诊时间" + timeBean.getNextFaceDate() + "之前\n 倒计时: " + timeBean.getCountDownTime() + " 天");
                }, throwable -> showError(MessageUtils.CONN_ERROR));

    }

    /**
     * Static, so it holds no reference to the fragment; it keeps only the RequestManager it is
     * given.
     */
    static class NetworkImageHolderView implements Holder<Banner> {
        private ImageView imageView;
        RequestManager rm;

        public NetworkImageHolderView(RequestManager rm){
            this.rm = rm;
        }

        @Override
        public View createView(Context context) {
            // One ImageView is created per page, and UpdateUI loads into that same view.
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, Banner banner){
            // The stored photoUrl is passed through UFileOptions.getAuthUrl before loading, and
            // DiskCacheStrategy.ALL keeps both the downloaded and the cropped image on disk.
            String url = UFileOptions.getAuthUrl(banner.photoUrl);
            rm.load(url).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
            Log.d("tag", "home url = " + url);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.home_fragment;
    }
}
