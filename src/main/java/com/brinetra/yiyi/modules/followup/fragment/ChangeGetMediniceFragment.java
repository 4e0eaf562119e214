/*
 * Fetches the current MedPointState from the server and shows one of two child fragments in
 * R.id.container_medinice_point: SubmitChangeGetMedFragment when isChange() is true,
 * StatusChangeFragment otherwise. Loads go through checkState, which is started by the
 * pull-to-refresh listener, by the automatic refresh on first view creation, and by a
 * CHANGE_MED_POINT event received while the fragment is attached. The inflated view and the last
 * loaded state are kept in fields, so a recreated view reuses the same layout and rebuilds the
 * child from the cached state without a new request. onPause cancels the latest request.
 */
package com.brinetra.yiyi.modules.followup.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.brinetra.yiyi.App;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.database.beans.Response;
import com.brinetra.yiyi.eventbus.Event;
import com.brinetra.yiyi.modules.followup.entity.MedPointState;
import com.brinetra.yiyi.modules.network.RESTService;
import com.brinetra.yiyi.utils.DialogUtils;
import com.brinetra.yiyi.utils.MessageUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;

public class ChangeGetMediniceFragment extends Fragment {

    /**
     * Built once in the first onCreateView and returned again on later calls, so the refresh
     * listener and automatic refresh are set up only once.
     */
    View view;
    RESTService service;
    SwipeRefreshLayoutFinal refreshLayout;
    /**
     * Holds only the most recent request; each checkState overwrites it, and onPause cancels
     * whatever it holds.
     */
    Call<Response<MedPointState>> call;
    boolean isReLoad;
    /**
     * Last successful result, used by onCreateView to put back the matching child fragment when
     * the cached view is shown again.
     */
    MedPointState state;

    public ChangeGetMediniceFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Paired with the unregister in onDetach, so events reach this fragment only between
        // attach and detach.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventChangeState(Event event) {
        if (event == Event.CHANGE_MED_POINT) {
            checkState();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.change_get_medinice_layout, container, false);
            refreshLayout = (SwipeRefreshLayoutFinal) view.findViewById(R.id.refresh_layout);
            service = App.getRetrofit(getContext()).create(RESTService.class);
            initSwipeRefresh();
        } else {
            // A View can have only one parent, so the cached view is removed from its previous
            // container before it is returned for reuse.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
            // A null state means no load has succeeded yet, so the child container is left empty
            // until checkState fills it.
            if (state != null) {
                if (state.isChange()) {
                    getChildFragmentManager().beginTransaction().replace(R.id.container_medinice_point,
                            SubmitChangeGetMedFragment.newInstance(state), "SubmitChangeGetMedFragment").commit();
                } else {
                    getChildFragmentManager().beginTransaction().replace(R.id.container_medinice_point,
                            StatusChangeFragment.newInstance(state),
                            "StatusChangeFragment").commit();
                }
            }
        }
        return view;
    }

    public void initSwipeRefresh() {
        // The listener is set before autoRefresh so that the automatic refresh started below runs
        // checkState.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                checkState();
            }
        });
        refreshLayout.autoRefresh();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A cancelled Retrofit call reports through onFailure with isCanceled() true, which
        // suppresses the error dialog there.
        if (call != null) call.cancel();
    }

    public void checkState() {
        call = service.getNowDocOrMedPoint(0);
        call.enqueue(new Callback<Response<MedPointState>>() {
            @Override
            public void onResponse(Call<Response<MedPointState>> call, retrofit2.Response<Response<MedPointState>> response) {
                Response<MedPointState> body = response.body();
                // Stopping the spinner before any branch clears it on both success and error.
                refreshLayout.setRefreshing(false);
                try {
                    // Success requires a body whose result is 0; an empty body or any other result
                    // shows the message from MessageUtils.getApiMessage.
                    if (body == null || body.result != 0) {
                        String error = MessageUtils.getApiMessage(body);
                        DialogUtils.showErrorDialog(getContext(), error);
                    } else {
                        state = body.data;
                        if (body.data.isChange()) {
                            // commitAllowingStateLoss is used because the response can arrive
                            // after the activity has saved its state, when a plain commit would
                            // throw.
                            getChildFragmentManager().beginTransaction().replace(R.id.container_medinice_point,
                                    SubmitChangeGetMedFragment.newInstance(body.data),
                                    "SubmitChangeGetMedFragment").commitAllowingStateLoss();
                        } else {
                            getChildFragmentManager().beginTransaction().replace(R.id.container_medinice_point,
                                    StatusChangeFragment.newInstance(body.data),
                                    "StatusChangeFragment").commitAllowingStateLoss();
                        }
                    }
                } catch (Exception e) {
                    // Any exception while applying the response, for example a null data field,
                    // ends with the connection error dialog and isReLoad set.
                    e.printStackTrace();
                    DialogUtils.showErrorDialog(getContext(), MessageUtils.CONN_ERROR);
                    isReLoad = true;
                }
            }

            @Override
            public void onFailure(Call<Response<MedPointState>> call, Throwable t) {
                refreshLayout.setRefreshing(false);
                // A call cancelled in onPause did not fail.
                if (!call.isCanceled()) DialogUtils.showErrorDialog(getContext(), MessageUtils.CONN_ERROR);
            }
        });
    }
}
