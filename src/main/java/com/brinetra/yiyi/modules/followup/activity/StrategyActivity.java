/*
 * Shows the follow-up guide page in the app's web view: the page address is written onto this
 * activity's own intent before the base setup runs.
 */
package com.brinetra.yiyi.modules.followup.activity;

import com.brinetra.yiyi.WebViewActivity;
import com.brinetra.yiyi.utils.Contacts;

/**
 * The guide to a follow-up (攻略), a page on the server shown in the in-app browser.
 */
public class StrategyActivity extends WebViewActivity {
    public static final String STRATEGY_URL = "https://server.example/commons/strategy.html";

    @Override
    public void initViews() {
        getIntent().putExtra("KEY_WEB_URL", Contacts.server(STRATEGY_URL));
        super.initViews();
    }
}
