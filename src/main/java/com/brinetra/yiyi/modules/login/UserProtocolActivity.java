/*
 * Shows a protocol web page and reports through the activity result whether the user accepted it.
 * onCreate builds a type-safe REST service, reads the page path from the "url" extra, and initView
 * loads it after the Contacts.server base and wires the submit button to agreeProtocol. The
 * agreement call finishes with PROTO_RESULT_SUCCESS when the server returns 0 and
 * PROTO_RESULT_BACK otherwise; leaving with back also yields PROTO_RESULT_BACK, while a network
 * error keeps the page open.
 */
package com.brinetra.yiyi.modules.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.brinetra.yiyi.App;
import com.brinetra.yiyi.BaseActivity;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.custom.backTitle.TwoStageTitleView;
import com.brinetra.yiyi.modules.network.RESTService;
import com.brinetra.yiyi.utils.Contacts;
import com.brinetra.yiyi.utils.DialogUtils;
import com.brinetra.yiyi.utils.MessageUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserProtocolActivity extends BaseActivity {

    /**
     * Result codes the caller receives: 2 when the user left or the server refused, 3 when the
     * agreement was accepted.
     */
    private static final int PROTO_RESULT_BACK = 2;
    private static final int PROTO_RESULT_SUCCESS = 3;

    private TwoStageTitleView titleBar;
    private WebView webView;
    private Button submit;
    private String url;

    private RESTService service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        service = App.getTypeSafeRetrofit(this).create(RESTService.class);
        url = this.getIntent().getStringExtra("url");
        initView();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_user_protocol;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {

    }

    private void initView() {
        titleBar = (TwoStageTitleView) findViewById(R.id.protocol_toolbar);
        // With no back arrow, the user leaves only through submit or the system back key, and both
        // set a result.
        titleBar.hideBack();

        webView = (WebView) findViewById(R.id.protocol_web);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//使得网页支持javascript
        settings.setUseWideViewPort(true);

        /**故此，我们需要调用settings的两个方法来支持它们,设置WebView推荐使用的窗口。使用html网页自身的窗口，
         * 例如，html可以使用<meta>标签中的viewport元素（例如：<meta name="viewport" content="width=device-width">）*/
        settings.setLoadWithOverviewMode(true);

        webView.loadUrl(Contacts.server("https://app.example") + url);//载入你的网页加载的url
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        submit = (Button) findViewById(R.id.protocol_submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreeProtocol();
            }
        });
    }

    private void agreeProtocol() {
        // The request runs on the IO scheduler and its result is delivered on the main thread,
        // where finishing the activity and showing dialogs are allowed.
        service.agreeProtocol().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            if (result.result == 0) {
                                finishThis(PROTO_RESULT_SUCCESS);
                            } else {
                                finishThis(PROTO_RESULT_BACK);
                            }
                        },
                        e -> {
                            // No result is set here; the activity stays open so the user can tap
                            // submit again.
                            DialogUtils.showErrorDialog(this, MessageUtils.CONN_ERROR);
                        }
                );
    }

    private void finishThis(int result) {
        Intent data = new Intent();
        // The Intent carries no extras; callers learn the outcome from the result code alone.
        setResult(result, data);
        UserProtocolActivity.this.finish();
    }

    @Override
    public void onBackPressed() {
        // the result must be set before super.onBackPressed() finishes the activity
        Intent data = new Intent();
        setResult(PROTO_RESULT_BACK, data);
        super.onBackPressed();
    }
}
