/*
 * Shows a web page in an X5 web view. callMe puts the URL under KEY_WEB_URL and starts this
 * screen, and setup loads that URL. The toolbar title then follows whatever title the page
 * reports.
 */
package com.brinetra.yiyi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brinetra.yiyi.custom.backTitle.TwoStageTitleTextView;
import com.brinetra.yiyi.custom.webkit.utils.X5WebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import butterknife.BindView;

public class WebViewActivity extends BaseActivity {

	@BindView(R.id.full_web_webview)
	X5WebView webView;

	@BindView(R.id.toolbar)
	TwoStageTitleTextView toolbar;

	String url;
	String title;

	@Override
	protected void initAllMembersView(Bundle savedInstanceState) {
		initViews();
	}

	@Override
	public int getContentViewId() {
		return R.layout.web_view_layout;
	}

	public void initViews() {
		url = getIntent().getStringExtra("KEY_WEB_URL");
		webView.loadUrl(url);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// Fires on each new title the page reports, so the toolbar changes as the user
				// moves between pages inside the view.
				toolbar.setTitle(title);
			}
		});
	}

	public static void callMe(Context context, String url) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("KEY_WEB_URL", url);
		context.startActivity(intent);
	}
}
