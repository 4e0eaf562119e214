package com.brinetra.yiyi.modules.followup.activity;

import android.app.Activity;

/**
 * 肾脏病随访列表具体项目的详情子类
 */

public class FollowListKidneyDetailsActivity extends Activity {
}
