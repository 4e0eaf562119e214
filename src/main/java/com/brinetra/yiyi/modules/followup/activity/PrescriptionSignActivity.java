/*
 * Shows the prescription sheet for one follow-up record inside a WebView. initAllMembersView reads
 * the id, times and type from the launching Intent and restricts the WebView: no cache, the load
 * is cancelled on certificate errors, and mixed content is refused. It then builds a signed query
 * URL and loads it. The callMe helpers put those extras into the Intent, and webView must already
 * be assigned by PrescriptionSignActivity_ViewBinding before initAllMembersView dereferences it.
 */
package com.brinetra.yiyi.modules.followup.activity;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.brinetra.yiyi.BaseActivity;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.database.beans.PrecripationSignBean;
import com.brinetra.yiyi.modules.followup.adapter.PrescriptionSignAdapter;
import com.brinetra.yiyi.utils.Contacts;
import com.brinetra.yiyi.utils.SecurityUtils;

import java.util.List;
import java.util.TreeMap;

public class PrescriptionSignActivity extends BaseActivity {

  /**
   * Public so the view binding class can assign it; it is null before that binding runs and again
   * after unbind.
   */
  public WebView webView;
  private FrameLayout fl_empty_view;
  private RecyclerViewFinal sign_recycler;
  private SwipeRefreshLayoutFinal swipe_refresh;
  private long followId;//随访返回的id
  private List<PrecripationSignBean> mDatas;
  private PrescriptionSignAdapter mAdapter;
  public static int FOLLOW_TYPE = 1;
  public static int PRESCRIPT_TYPE = 2;//开处方类型
  public static int DISPEND_TYPE = 4;
  private int times;//开处方给直接传0
  private int type;//1代表随访  2代表申请处方，4代表申请处方发药 5代表审核处方

  @Override public int getContentViewId() {
    return R.layout.act_prescription_sign;
  }

  @Override protected void initAllMembersView(Bundle savedInstanceState) {
    // Missing extras fall back to 0 for the id and times, and to FOLLOW_TYPE for the type, which
    // the three-argument callMe never sets.
    followId = getIntent().getLongExtra("followId", 0);
    times = getIntent().getIntExtra("times", 0);
    type = getIntent().getIntExtra("type", FOLLOW_TYPE);
    //证书校验失败时不加载页面
    webView.setWebViewClient(new WebViewClient() {
      @Override public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
      }
    });
    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    webView.getSettings().setAppCacheEnabled(false);
    //关闭webview的缓存
    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    //不阻塞网络图片加载
    webView.getSettings().setBlockNetworkImage(false);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    String url;
    // Signing timestamp in whole seconds, for example 12345678 ms becomes "12345"; the same string
    // goes into the signature and into the query.
    String sendTime = String.valueOf(System.currentTimeMillis() / 1000);
    // A TreeMap keeps the keys sorted, so buildSign always receives id, source, times, type in
    // that order, whatever the insertion order.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("id", followId + "");
    params.put("type", type + "");
    if (times != 0){
      params.put("times", times + "");
    }

    params.put("source", "1");
    String sign = SecurityUtils.buildSign(params, sendTime);
    // The query must carry exactly the keys and values that were signed, so times appears in the
    // URL only in the branch where it was also put into params; a new query parameter has to be
    // added to params too.
    if (times != 0) {
      //次数不为0时带上times参数
      url = Contacts.server(
          "https://djmapp.example/cpap_client/djm/api/showrecipe/getRecipeByFollowId.do?id=" + followId + "&times=" + this.times + "&type=" + type + "&source=1&sendTime="
              + sendTime + "&sign=" + sign);
    } else {
      url = Contacts.server(
          "https://djmapp.example/cpap_client/djm/api/showrecipe/getRecipeByFollowId.do?id=" + followId + "&type=" + type + "&source=1&sendTime="
              + sendTime + "&sign=" + sign);
    }
    Log.d("tag", "处方签url = " + url);
    webView.loadUrl(url);
  }

  /**
   * Opens the sheet without a type extra, so type resolves to FOLLOW_TYPE; for example followId 42
   * and times 0 give a query of id=42&type=1&source=1 with no times.
   */
  public static void callMe(Context context, long followId, int times) {
    Intent intent = new Intent(context, PrescriptionSignActivity.class);
    intent.putExtra("followId", followId);
    intent.putExtra("times", times);
    context.startActivity(intent);
  }

  public static void callMe(Context context, long followId, int times, int type) {
    Intent intent = new Intent(context, PrescriptionSignActivity.class);
    intent.putExtra("followId", followId);
    intent.putExtra("times", times);
    intent.putExtra("type", type);
    context.startActivity(intent);
  }
}
