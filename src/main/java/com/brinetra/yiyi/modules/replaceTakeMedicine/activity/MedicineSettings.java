/*
 * Screen for switching proxy medicine pickup on or off. On start it fetches the agent state
 * through an RxJava request, keeps the returned Agent and sets the switch from it. The switch
 * listener copies the new value into the label and the Agent, then changePage swaps the fragment
 * in the medicine_layout container. Based on the Agent's apply and protocol flags, changePage then
 * opens the protocol screen or sends a Retrofit call to enable or disable the service. Results go
 * out on the default EventBus, and the activity also listens there to reset the switch or record
 * that the protocol was accepted.
 */
package com.brinetra.yiyi.modules.replaceTakeMedicine.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brinetra.yiyi.BaseActivity;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.database.beans.Agent;
import com.brinetra.yiyi.database.beans.Response;
import com.brinetra.yiyi.eventbus.Event;
import com.brinetra.yiyi.modules.replaceTakeMedicine.fragment.ApplyStepFragment;
import com.brinetra.yiyi.modules.replaceTakeMedicine.fragment.MedicineInfoFragment;
import com.brinetra.yiyi.utils.MessageUtils;
import com.brinetra.yiyi.utils.RetrofitUtils;
import com.rey.material.widget.Switch;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MedicineSettings extends BaseActivity {
    TextView tvKindlyReminder;
    Switch medicineSwitch;
    TextView state;
    FrameLayout medicineLayout;

    /**
     * Null until doResult stores the server's data; read by the switch listener, changePage and
     * onEvent.
     */
    Agent agent;
    /**
     * Built on the first close and then reused, so it keeps the Agent it was created with.
     */
    ApplyStepFragment applyStepFragment;
    MedicineInfoFragment medicineInfoFragment;
    String desc;
    /**
     * The pending load request, unsubscribed in onDestroy.
     */
    Subscription loading;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        tvKindlyReminder.setText("温馨提示:如需本人领药，请关闭代领药功能");
        // Updates the label and the Agent's open flag before changePage, so the fragment built
        // there receives the Agent with the new value.
        medicineSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch view, boolean checked) {
                if (checked) {
                    state.setText("开");
                    if(agent!=null)
                    agent.setIsOpen(1);
                } else {
                    state.setText("关");
                    if(agent!=null)
                    agent.setIsOpen(0);
                }
                changePage(checked);
            }
        });
        medicineInfoFragment = MedicineInfoFragment.newInstance();
        // Registered here and unregistered in onDestroy, so onEvent only runs while the activity
        // is alive.
        EventBus.getDefault().register(this);
        loadData();
    }

    /**
     * GET_MED_SETTING_CHANGE turns the switch off. GET_MED_PROTOCOL_OKAY marks the protocol as
     * accepted on the loaded Agent, so a later open goes straight to openPower. Any other event is
     * ignored.
     */
    @Subscribe
    public void onEvent(Event event){
        switch (event){
            case GET_MED_SETTING_CHANGE:
                medicineSwitch.setChecked(false);
                break;
            case GET_MED_PROTOCOL_OKAY:
                agent.setIsAgreeProtocol(1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels the load request if it is still running, so doResult is not called after the
        // activity is gone.
        loading.unsubscribe();
    }

    private void loadData() {
        showProgressing("正在加载...");
        // The request runs on the IO scheduler and its result is delivered on the main thread,
        // because doResult touches views.
        loading = service.getAgentState()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::doResult, e -> {
                    hideProgressDialog();
                    showError(MessageUtils.CONN_ERROR, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            MedicineSettings.this.finish();
                        }
                    });
                });
    }

    /**
     * A null response or a non-zero result shows the server's desc, or a default text if desc is
     * empty, and closes the screen on dismiss. On success the Agent and desc are stored and the
     * switch follows isOpen; changePage(false) is called directly only when the Agent is closed.
     * Example: result 0 with isOpen false turns the switch off and shows ApplyStepFragment, and if
     * isApply and isAgreeProtocol are both true, closePower is also sent.
     */
    public void doResult(Response<Agent> response) {
        hideProgressDialog();
        if (response == null || response.result != 0)
            showError(response == null || TextUtils.isEmpty(response.desc) ? "服务器返回错误" : response.desc, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    MedicineSettings.this.finish();
                }
            });
        else {
            agent = response.data;
            desc = response.desc;
            medicineSwitch.setChecked(agent.isOpen());
            if(!agent.isOpen()){
                changePage(agent.isOpen());
            }
        }
    }

    /**
     * When closing, it asks the server to close if the Agent has applied and agreed, then shows
     * the apply steps. When opening, it shows MedicineInfoFragment for the current Agent. It then
     * reports an error if there is no approved application, opens the protocol screen if the
     * protocol is not yet accepted, or otherwise calls openPower.
     */
    public void changePage(boolean open) {
        if (!open) {
            // The close request is sent only when both flags are set.
            if(agent.isApply()&&agent.isAgreeProtocol()) {
               closePower();
            }
            if(applyStepFragment==null)
                applyStepFragment = ApplyStepFragment.newInstance(agent);
            // commitAllowingStateLoss lets the swap go through even after the activity's state has
            // been saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.medicine_layout, applyStepFragment).commitAllowingStateLoss();
        } else {
            // The fragment is replaced before the null check, so it is shown even when no Agent
            // has loaded.
            getSupportFragmentManager().beginTransaction().replace(R.id.medicine_layout,MedicineInfoFragment.newInstance(agent)).commitAllowingStateLoss();
            if(agent==null) return;
            if(agent.isApply()){
                if(!agent.isAgreeProtocol()){
                    // Acceptance comes back through GET_MED_PROTOCOL_OKAY in onEvent.
                    MedicineProtocolActivity.callMe(this);
                }else{
                    openPower();
                }
            }else{
                // The switch goes back to off once the message is dismissed.
                showError("代领申请审核未通过", new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        medicineSwitch.setChecked(false);
                    }
                });
            }

        }
    }

    /**
     * Sends confirmProtocol and hands the response body, which may be null, to doOptionResult. A
     * canceled call ends without any dialog.
     */
    public void openPower() {
        Call<Response<Agent>> call = service.confirmProtocol();
        // Shares the "agent_option" key with closePower.
        RetrofitUtils.putCall2Map("agent_option", call);
        call.enqueue(new Callback<Response<Agent>>() {
            @Override
            public void onResponse(Call<Response<Agent>> call, retrofit2.Response<Response<Agent>> response) {
                hideProgressDialog();
                doOptionResult(response.body());
            }

            @Override
            public void onFailure(Call<Response<Agent>> call, Throwable t) {
                if(call.isCanceled()) return;
                hideProgressDialog();
                showError(MessageUtils.CONN_ERROR);
            }
        });
    }

    /**
     * On result 0 it posts the returned string and then CLOSED_SETTINGS on the EventBus. A null
     * body or a non-zero result shows the message built by MessageUtils.getApiMessage.
     */
    public void closePower() {
        Call<Response<String>> call = service.closeAgent();
        RetrofitUtils.putCall2Map("agent_option", call);
        call.enqueue(new Callback<Response<String>>() {
            @Override
            public void onResponse(Call<Response<String>> call, retrofit2.Response<Response<String>> response) {
                hideProgressDialog();
                Response<String> res = response.body();
                if(res==null || res.result!=0){
                    showError(MessageUtils.getApiMessage(res));
                }else{
                    EventBus.getDefault().post(res.data);
                    EventBus.getDefault().post(Event.CLOSED_SETTINGS);
                }
            }

            @Override
            public void onFailure(Call<Response<String>> call, Throwable t) {
                if(call.isCanceled()) return;
                hideProgressDialog();
                showError(MessageUtils.CONN_ERROR);
            }
        });
    }

    /**
     * Result 6 shows the API message and turns the switch off on dismiss. Other failures only show
     * the message and leave the switch on. Success posts the Agent and then OPENED_SETTINGS.
     */
    public void doOptionResult(Response<Agent> response){
        if (response == null || response.result != 0) {
           if(response!=null && response.result == 6){
               showError(MessageUtils.getApiMessage(response), new DialogInterface.OnDismissListener() {
                   @Override
                   public void onDismiss(DialogInterface dialog) {
                       medicineSwitch.setChecked(false);
                   }
               });
           }else {
               showError(MessageUtils.getApiMessage(response));
           }
        } else {
            EventBus.getDefault().post(response.data);
            EventBus.getDefault().post(Event.OPENED_SETTINGS);
        }
    }

    @Override
    public int getContentViewId() {
        // This layout must contain the four IDs looked up by MedicineSettings_ViewBinding.
        return R.layout.medicine_settings;
    }
}
