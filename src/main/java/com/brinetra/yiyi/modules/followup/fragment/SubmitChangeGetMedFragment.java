/*
 * Lets the user request a change of MedPoint by picking a new point in SelectGetMedPointActivity,
 * choosing a reason from a server-provided list and submitting both. The fragment is registered on
 * the default EventBus between onAttach and onDetach, and any MedPoint posted there becomes the
 * target point through onReceivedMedPoint. onCreateView inflates the layout once, starts loading
 * the reasons with getChangeReasonList, and initData decides from App.users.state whether the
 * submit button is offered. submit sends the point id and the shown reason text through
 * changeMedPoint. After the success dialog is dismissed, it posts Event.CHANGE_MED_POINT.
 */
package com.brinetra.yiyi.modules.followup.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brinetra.yiyi.App;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.database.beans.MedPoint;
import com.brinetra.yiyi.database.beans.Response;
import com.brinetra.yiyi.eventbus.Event;
import com.brinetra.yiyi.modules.followup.activity.SelectGetMedPointActivity;
import com.brinetra.yiyi.modules.followup.entity.CommonResponse;
import com.brinetra.yiyi.modules.followup.entity.MedPointState;
import com.brinetra.yiyi.modules.followup.entity.ReasonList;
import com.brinetra.yiyi.modules.network.RESTService;
import com.brinetra.yiyi.utils.DialogUtils;
import com.brinetra.yiyi.utils.MessageUtils;
import com.rey.material.widget.Button;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * 发起领药点变更
 */
public class SubmitChangeGetMedFragment extends Fragment implements View.OnClickListener{
    View view;
    RelativeLayout mSelectLayout,mChangeReason;
    ImageView ivChangeReason;
    LinearLayout reasonLayout;
    RadioGroup radioGroup;
    RESTService service;
    TextView hintMessage;
    MedPointState state;
    TextView currentAddress,selectAddress;
    /**
     * Null until a MedPoint event arrives; while it is null, submit returns without doing
     * anything.
     */
    MedPoint point;
    Button submit;
    /**
     * Filled by initReason once the reason request succeeds; until then the reason dialog receives
     * null.
     */
    List<CommonResponse> list;
    /**
     * Its current text is what submit sends as the change reason.
     */
    TextView tvCurrentReason;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration lasts from attach to detach, and the matching unregister in onDetach stops
        // the bus from holding a detached fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onReceivedMedPoint(MedPoint point){
        this.point = point;
        // Overwrites the objectName that initData put here; the city goes to currentAddress and
        // the point name to selectAddress.
        currentAddress.setText(point.cityName);
        selectAddress.setText(point.pointName);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.submit_change_get_med_layout, container, false);
            mSelectLayout = (RelativeLayout) view.findViewById(R.id.select);
            reasonLayout = (LinearLayout) view.findViewById(R.id.reason_layout);
            mChangeReason = (RelativeLayout) view.findViewById(R.id.change_reason);
            submit = (Button) view.findViewById(R.id.submit);
            hintMessage = (TextView) view.findViewById(R.id.tv_kindly_reminder);
            tvCurrentReason= (TextView) view.findViewById(R.id.select_current_reason);
            ivChangeReason = (ImageView) view.findViewById(R.id.iv_change_reason);
            currentAddress = (TextView) view.findViewById(R.id.current_address);
            selectAddress = (TextView) view.findViewById(R.id.select_current_med_point);
            mSelectLayout.setOnClickListener(this);
            mChangeReason.setOnClickListener(this);
            service = App.getRetrofit(getContext())
                    .create(RESTService.class);
            state = (MedPointState) getArguments().getSerializable("MEDPOINT_STATE");
            submit.setOnClickListener(this);
            // Asynchronous; initData runs before the reasons arrive, so list can still be null
            // when the user first opens the reason dialog.
            getChangeReasonList();

            initData();
        }
        else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }

        return view;

    }

    public void initData(){
        if(state!=null){
            currentAddress.setText(state.objectName);
        }
        // 仅在用户状态为 10、11、12 时允许发起变更
        if(App.users.state!=10&&App.users.state!=11&&App.users.state!=12){
            // Any other user state hides submit, so submit() cannot be triggered from this screen.
            hintMessage.setText("温馨提示：当前状态不能发起变更");
            submit.setVisibility(View.GONE);
        }else{
            hintMessage.setText("温馨提示：本次变更审核通过后，方可发起在新发药点的随访申请");
            submit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public static SubmitChangeGetMedFragment newInstance(MedPointState state){
        SubmitChangeGetMedFragment fragment = new SubmitChangeGetMedFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("MEDPOINT_STATE",state);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A response that arrives after the fragment lost its context is dropped, leaving list
     * unchanged.
     */
    public void initReason(List<CommonResponse> body){
        if(getContext()==null){
            return;
        }
        list = body;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.select:
                startActivity(new Intent(getContext(), SelectGetMedPointActivity.class));
                break;
            case R.id.submit:
                submit();
                break;
            case R.id.change_reason:
                // The chosen item's name is shown in tvCurrentReason, and the reason layout is
                // collapsed with the arrow icon reset.
                DialogUtils.showListDialog(getContext(), "变更原因", list, "确定", "取消", new DialogUtils.IOnSelectedListener<CommonResponse>() {
                    @Override
                    public void onSelected(CommonResponse item) {
                        reasonLayout.setVisibility(View.GONE);
                        ivChangeReason.setImageResource(R.mipmap.right_arrow);
                        tvCurrentReason.setText(item.name);
                    }
                });
                break;
            default:
                break;
        }
    }

    public void getChangeReasonList() {
        // Requests the change reasons with the constant 2, the same value used by changeMedPoint
        // below.
        service.getChangeReason(2).enqueue(new Callback<Response<ReasonList>>() {
            @Override
            public void onResponse(Call<Response<ReasonList>> call, retrofit2.Response<Response<ReasonList>> response) {
                Response<ReasonList> body = response.body();
                // A null body or a non-zero result shows the API message; otherwise the optionList
                // inside data becomes the reason list.
                if (body == null || body.result != 0) {
                    String message = MessageUtils.getApiMessage(body);
                    DialogUtils.showErrorDialog(getContext(), message);
                }else {
                    initReason(body.data.optionList);
                }
            }

            @Override
            public void onFailure(Call<Response<ReasonList>> call, Throwable t) {
                DialogUtils.showErrorDialog(getContext(), MessageUtils.CONN_ERROR);
            }
        });
    }

    public void submit(){
        // Without a selected point the tap is ignored and no message is shown.
        if(point==null){
            return;
        }

        // The progress dialog is final so that both callbacks can dismiss it before showing the
        // outcome.
        final SweetAlertDialog dialog = DialogUtils.showDialog(getContext(),"正在提交");
        // The reason is whatever text tvCurrentReason shows at this moment, not an id from the
        // reason list.
        service.changeMedPoint(point.pointId,tvCurrentReason.getText().toString(),2).enqueue(new Callback<Response<String>>() {
            @Override
            public void onResponse(Call<Response<String>> call, retrofit2.Response<Response<String>> response) {
                Response<String> body = response.body();
                dialog.dismiss();
                if (body == null || body.result != 0) {
                    String message = MessageUtils.getApiMessage(body);
                    DialogUtils.showErrorDialog(getContext(), message);
                }else {
                    // The change event is posted only when the success dialog is dismissed, so
                    // subscribers react after the user closes it.
                    DialogUtils.showDoneDialog(getContext(), "提交完成", new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            EventBus.getDefault().post(Event.CHANGE_MED_POINT);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<Response<String>> call, Throwable t) {
                // On transport failure the progress dialog is closed first, then the connection
                // error is shown.
                dialog.dismiss();
                DialogUtils.showErrorDialog(getContext(),MessageUtils.CONN_ERROR);
            }
        });
    }

}
