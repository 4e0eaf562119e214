/*
 * Shows the progress of a MedPoint change request as a three-step timeline: submitted, project
 * office review, and change complete. It also lets the user acknowledge the result. newInstance
 * stores a MedPointState in the arguments, and onCreateView inflates the layout once, reads that
 * state and styles the timeline through initViews according to projectDocResult. Pressing done or
 * resubmit sends readChangeInfo for the state's changeId. When the server answers with result 0,
 * the fragment posts Event.CHANGE_MED_POINT on the default EventBus so subscribers can react.
 */
package com.brinetra.yiyi.modules.followup.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alorma.timeline.RoundTimelineView;
import com.brinetra.yiyi.App;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.database.beans.Response;
import com.brinetra.yiyi.eventbus.Event;
import com.brinetra.yiyi.modules.followup.entity.MedPointState;
import com.brinetra.yiyi.modules.network.RESTService;
import com.brinetra.yiyi.utils.DialogUtils;
import com.brinetra.yiyi.utils.MessageUtils;
import com.github.lazylibrary.util.DateUtil;
import com.rey.material.widget.Button;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * 发起状态变更
 */
public class StatusChangeFragment extends Fragment implements View.OnClickListener{

    RoundTimelineView submitTimeLine,projectTimeLine,changeOverTimeLine;
    TextView  submitStatusView,changeOverStatusView,projectStatusView;
    TextView submitText,projectText;
    ImageView changeOverImage,statusImage,projectImage;
    /**
     * Cached root view; it is kept across onCreateView calls, so the views below are bound only
     * once per fragment instance.
     */
    View view;
    RelativeLayout mSubmitBg,mProjectBg,mChangeOverBg;
    TextView projectState,changeText;
    TextView msgTitle;
    Button done;
    Button resubmit;
    RESTService service;
    /**
     * Read from the "MEDPOINT_STATE" argument in onCreateView; initViews uses it for display and
     * doneChange uses it for changeId.
     */
    MedPointState state;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates, binds and styles the views, so initViews runs at most once
        // per instance.
        if (view == null) {
            view = inflater.inflate(R.layout.status_change_fragment, container, false);
            // Expects the argument bundle filled by newInstance; without it getArguments returns
            // null and the cast line fails.
            state = (MedPointState) getArguments().getSerializable("MEDPOINT_STATE");
            submitTimeLine = (RoundTimelineView) view.findViewById(R.id.submit_time_line);
            projectTimeLine = (RoundTimelineView) view.findViewById(R.id.project_time_line);
            mSubmitBg = (RelativeLayout) view.findViewById(R.id.submit_bg);
            mProjectBg = (RelativeLayout) view.findViewById(R.id.project_bg);

            changeOverTimeLine = (RoundTimelineView) view.findViewById(R.id.change_over);

            mChangeOverBg = (RelativeLayout) view.findViewById(R.id.change_over_bg);

            submitStatusView = (TextView) view.findViewById(R.id.submit_status_text);

            changeOverStatusView = (TextView) view.findViewById(R.id.change_over_text);
            projectStatusView = (TextView) view.findViewById(R.id.project_status_text);

            changeOverImage = (ImageView) view.findViewById(R.id.change_over_image);

            statusImage = (ImageView) view.findViewById(R.id.status_submit);

            projectImage = (ImageView) view.findViewById(R.id.project_status_image);
            submitText = (TextView) view.findViewById(R.id.submit_text);

            projectText = (TextView) view.findViewById(R.id.project_text);
            projectState = (TextView) view.findViewById(R.id.project_state);
            changeText = (TextView) view.findViewById(R.id.change_text);
            msgTitle = (TextView) view.findViewById(R.id.msg_title);
            resubmit = (Button) view.findViewById(R.id.resubmit);
            done = (Button) view.findViewById(R.id.done);
            done.setOnClickListener(this);
            resubmit.setOnClickListener(this);
            // The service is only created here, so doneChange depends on onCreateView having run
            // first.
            service = App.getRetrofit(getContext())
                    .create(RESTService.class);
            initViews(state);
        }
        else {
            // A View can have only one parent, so the cached view is detached from its old
            // container before being returned again.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }

        return view;

    }
    /**
     * The submit step is always marked as reached with state.time. The switch then styles the
     * later steps; any projectDocResult other than 0, 3 or 6 leaves only the submit step styled.
     */
    public void initViews(MedPointState state){
        submitTimeLine.setIndicatorColor( getContext().getResources().getColor(R.color.time_line_doing_color));
        submitStatusView.setText(state.time);
        switch (state.projectDocResult) {
            // 0: just submitted; the project review step gets the primary colour as the next step.
            case 0://提交
                mSubmitBg.setBackgroundResource(R.color.light_gray);
                projectTimeLine.setIndicatorColor( getContext().getResources().getColor(R.color.colorPrimary));
                submitTimeLine.setBackgroundResource(R.color.light_gray);
                submitText.setTextColor(getContext().getResources().getColor(R.color.time_line_doing_color));
                break;

            // 3: approved; the review step is shown finished with orgCheckTime, the change-over
            // step becomes current and done is shown. The later msgTitle and mProjectBg calls are
            // the ones that remain visible.
            case 3://通过
                mProjectBg.setBackgroundResource(R.color.light_gray);
                projectTimeLine.setIndicatorColor( getContext().getResources().getColor(R.color.time_line_doing_color));
                projectStatusView.setText(state.orgCheckTime);
                projectTimeLine.setBackgroundResource(R.color.white);
                done.setVisibility(View.VISIBLE);
                projectText.setTextColor(getContext().getResources().getColor(R.color.time_line_doing_color));
                projectState.setText("通过");
                msgTitle.setText("温馨提示：慈善总会项目办审核通过");
                mChangeOverBg.setBackgroundResource(R.color.light_gray);
                changeOverTimeLine.setBackgroundResource(R.color.light_gray);
                projectText.setTextColor(getContext().getResources().getColor(R.color.black));
                changeText.setTextColor(getContext().getResources().getColor(R.color.time_line_doing_color));
                mProjectBg.setBackgroundResource(R.color.white);
                msgTitle.setText("温馨提示：变更完成");
                // The completion date is the device's current date at render time, not a value
                // from state.
                changeOverStatusView.setText(DateUtil.getCurDateStr());
                break;
            // 6: rejected; the reason is appended after the label, a null reason adds nothing, and
            // resubmit is shown.
            case 6://拒绝
                mProjectBg.setBackgroundResource(R.color.light_gray);
                projectTimeLine.setIndicatorColor( getContext().getResources().getColor(R.color.time_line_doing_color));

                projectTimeLine.setBackgroundResource(R.color.light_gray);
                resubmit.setVisibility(View.VISIBLE);
                projectText.setTextColor(getContext().getResources().getColor(R.color.time_line_doing_color));
                projectState.setText("拒绝"+(state.reason==null?"":state.reason));
                msgTitle.setText("温馨提示：慈善总会项目办审核拒绝");
                break;
        }
    }

    /**
     * The state must be Serializable-compatible because it travels in the argument Bundle and
     * survives fragment recreation.
     */
    public static StatusChangeFragment newInstance(MedPointState state){
        StatusChangeFragment fragment = new StatusChangeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("MEDPOINT_STATE",state);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        // Both the done and resubmit ids lead to the same doneChange request.
        switch (view.getId()){
            case R.id.done:
                doneChange();
                break;
            case R.id.resubmit:
                doneChange();
                break;

        }
    }

    public void doneChange(){
        // Sends the change id with the constant 2, the same value the sibling fragment passes to
        // its change calls.
        service.readChangeInfo( state.changeId,2).enqueue(new Callback<Response<String>>() {
            @Override
            public void onResponse(Call<Response<String>> call, retrofit2.Response<Response<String>> response) {
                Response<String> body = response.body();
                // A null body, which Retrofit gives for non-2xx HTTP replies, and a non-zero
                // result code both end in an error dialog built by MessageUtils.getApiMessage.
                if (body == null || body.result != 0) {
                    String message = MessageUtils.getApiMessage(body);
                    DialogUtils.showErrorDialog(getContext(), message);
                }else {
                    // On success the fragment changes no views itself; any reaction is left to the
                    // subscribers of CHANGE_MED_POINT.
                    EventBus.getDefault().post(Event.CHANGE_MED_POINT);
                }
            }

            @Override
            public void onFailure(Call<Response<String>> call, Throwable t) {
            // Transport failures such as no connection show the fixed connection-error text.
            DialogUtils.showErrorDialog(getContext(), MessageUtils.CONN_ERROR);
            }
        });
    }

}
