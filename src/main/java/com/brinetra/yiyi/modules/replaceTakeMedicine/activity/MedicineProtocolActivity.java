/*
 * Shows a protocol page in a WebView and submits the user's agreement. initAllMembersView creates
 * its own RESTService, wires the title's left action, and after a one-second timer loads the page;
 * the agree checkbox and submit button are made visible only once the page has finished loading.
 * submit requires the checkbox, calls confirmProtocol through a Retrofit callback, and doResult
 * reports the outcome; on success the dismiss handler posts three EventBus messages and finishes.
 * Leaving by the title's left action or the back key posts GET_MED_SETTING_CHANGE instead.
 */
package com.brinetra.yiyi.modules.replaceTakeMedicine.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.brinetra.yiyi.App;
import com.brinetra.yiyi.NoAutoBaseActivity;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.custom.backTitle.TwoStageTitleTextView;
import com.brinetra.yiyi.database.beans.Agent;
import com.brinetra.yiyi.database.beans.Response;
import com.brinetra.yiyi.eventbus.Event;
import com.brinetra.yiyi.modules.network.RESTService;
import com.brinetra.yiyi.utils.Contacts;
import com.brinetra.yiyi.utils.MessageUtils;
import com.rey.material.widget.Button;
import com.rey.material.widget.CheckBox;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class MedicineProtocolActivity extends NoAutoBaseActivity {
    
    @BindView(R.id.protocol_content)
    TextView protocolContent;
    @BindView(R.id.agree)
    CheckBox agree;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.title)
    TwoStageTitleTextView title;
    @BindView(R.id.web_view)
    WebView mWebView;

    RESTService service;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // submit uses this instance, so it must be created before the submit button can be
        // pressed.
        service = App.getRetrofit().create(RESTService.class);

        // This and onBackPressed both post GET_MED_SETTING_CHANGE before finishing, so listeners
        // learn the screen was left without the success events from doResult.
        title.setOnClickLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(Event.GET_MED_SETTING_CHANGE);
                finish();
            }
        });

        mWebView.getSettings().setLightTouchEnabled(false);
        // The dialog stays up until onPageFinished hides it.
        showProgressing("正在加载");
        // Load the protocol page after a short delay; agree/submit are shown once it has finished loading
        Observable.timer(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .map(aLong -> {
                    Log.d("tag", "face protocol = " + "https://protocol.example/userProtocol.html");
                    // The address is passed through Contacts.server before loading.
                    mWebView.loadUrl(Contacts.server("https://protocol.example/userProtocol.html"));
                    // onPageFinished is where loading ends: it hides the progress dialog and
                    // reveals the agree checkbox and submit button.
                    mWebView.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            // Exceptions raised while touching the views here are printed and
                            // swallowed, so a late page callback cannot crash the app.
                            try {
                                hideProgressDialog();
                                agree.setVisibility(View.VISIBLE);
                                submit.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    return null;
                })
                .subscribe();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public static void callMe(Context c) {
        c.startActivity(new Intent(c, MedicineProtocolActivity.class));
    }

    /**
     * Without the checkbox ticked, only an error is shown and no request is sent.
     */
    public void submit(View v) {
        if (!agree.isChecked()) {
            showError("请阅读并同意协议");
            return;
        }
        showProgressing("正在提交");
        service.confirmProtocol().enqueue(new Callback<Response<Agent>>() {
            @Override
            public void onResponse(Call<Response<Agent>> call, retrofit2.Response<Response<Agent>> response) {
                hideProgressDialog();
                // Retrofit's body() is null for non-success HTTP codes, and doResult treats a null
                // result as a failure.
                doResult(response.body());
            }

            @Override
            public void onFailure(Call<Response<Agent>> call, Throwable t) {
                // A cancelled call shows nothing, and its progress dialog is not hidden here.
                if (!call.isCanceled()) {
                    hideProgressDialog();
                    showError(MessageUtils.CONN_ERROR);
                }
            }
        });
    }

    public void doResult(final Response<Agent> result) {

        // A result of 0 means success; a null result or any other code shows the API message.
        if (result != null && result.result == 0) {
            showDoneDialog("提交完成，请您开始使用", new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    EventBus.getDefault().post(Event.GET_MED_PROTOCOL_OKAY);
                    EventBus.getDefault().post(Event.OPENED_SETTINGS);
                    // The Agent payload is posted as an event of its own type, after the two
                    // status events, so subscribers to Agent receive it directly.
                    EventBus.getDefault().post(result.data);
                    finish();
                }
            });
        } else {
            showError(MessageUtils.getApiMessage(result));
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.medicine_protocol_layout;
    }

    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(Event.GET_MED_SETTING_CHANGE);
        finish();
    }
}
