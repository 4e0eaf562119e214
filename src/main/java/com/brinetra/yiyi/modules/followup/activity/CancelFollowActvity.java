/*
 * Lets the user pick a reason for cancelling a follow-up from a single-choice list and send the
 * cancellation to the server. onCreate sets the layout, binds the list and button, then builds the
 * REST service and the ReasonAdapter. The button calls onClickCancel, which shows a progress
 * dialog and enqueues the request. The Retrofit callback then closes that dialog and shows either
 * a done dialog or an error dialog.
 */
package com.brinetra.yiyi.modules.followup.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;

import butterknife.ButterKnife;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brinetra.yiyi.App;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.database.beans.Response;
import com.brinetra.yiyi.modules.network.RESTService;
import com.brinetra.yiyi.utils.DialogUtils;
import com.brinetra.yiyi.utils.MessageUtils;
import com.rey.material.widget.RadioButton;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * 取消随访
 */
public class CancelFollowActvity extends Activity {

    ListView listView;
    Button cancel;

    /**
     * The progress dialog is dismissed in both callbacks, so it never stays open after the call
     * ends.
     */
    public void onClickCancel(View v) {

        final SweetAlertDialog dialog = DialogUtils.showDialog(this, "正在取消");
        service.cancelFollow("115").enqueue(new Callback<Response<String>>() {
            @Override
            public void onResponse(Call<Response<String>> call, retrofit2.Response<Response<String>> response) {
                dialog.dismiss();
                Response apiRes = response.body();
                // A null body, as Retrofit gives for a non-2xx response, or a nonzero result
                // counts as failure. Result 0 shows the server's desc.
                if (apiRes != null && apiRes.result == 0) {
                    DialogUtils.showDoneDialog(CancelFollowActvity.this, apiRes.desc);
                } else {
                    Log.d("tag", "cancel  = " + (apiRes == null ? null : apiRes.result));

                    String errMsg = MessageUtils.getApiMessage(apiRes);
                    DialogUtils.showErrorDialog(CancelFollowActvity.this, errMsg);
                }
            }

            @Override
            public void onFailure(Call<Response<String>> call, Throwable t) {
                dialog.dismiss();
                DialogUtils.showErrorDialog(CancelFollowActvity.this, MessageUtils.CONN_ERROR);
            }
        });
    }

    RESTService service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cancel_follow_layout);
        // ButterKnife.bind fills listView and cancel, so it must run before initViews uses
        // listView.
        ButterKnife.bind(this);
        initViews();
    }

    public void initViews() {
        service = App.getRetrofit(this).create(RESTService.class);
        adapter = new ReasonAdapter();
        listView.setAdapter(adapter);
    }

    ReasonAdapter adapter;

    /**
     * Single-choice adapter: each time a row is drawn, its checked state is set from
     * checkedPosition rather than taken from the view's own state.
     */
    public class ReasonAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {

        /**
         * Defaults to 0, so the first reason starts checked.
         */
        public int checkedPosition;

        @Override
        public int getCount() {
            return reasons.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new view gets a ViewHolder stored in its tag, and a reused view
            // reads that holder back.
            if (convertView == null) {
                convertView = LayoutInflater.from(getBaseContext()).inflate(R.layout.radio_button_layout, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every row is reset to match checkedPosition, because a recycled view may still carry
            // another row's check.
            if (position == checkedPosition) {
                holder.view.setChecked(true);
            } else {
                holder.view.setChecked(false);
            }

            holder.view.setText(reasons[position]);
            // The tag holds the row index, so onCheckedChanged knows which reason was picked.
            holder.view.setTag(position);
            holder.view.setOnCheckedChangeListener(this);
            return convertView;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Uncheck events are ignored. When row 1 is checked, checkedPosition becomes 1 and the
            // redraw unchecks row 0.
            if (isChecked) {
                checkedPosition = (int) buttonView.getTag();
                notifyDataSetChanged();
            }
        }

        public class ViewHolder {
            RadioButton view;

            public ViewHolder(View convertView) {
                view = (RadioButton) convertView.findViewById(R.id.rb);
            }
        }
    }

    /**
     * The list shows one row per entry, since getCount returns this array's length: two rows here.
     */
    String[] reasons = {"已接受线下随访", "其他"};
}
