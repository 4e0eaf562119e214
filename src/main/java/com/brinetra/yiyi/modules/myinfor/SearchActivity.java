package com.brinetra.yiyi.modules.myinfor;

import android.app.Activity;

/**
 * 按地区和医院找医生的选择页。Only declared so that LookDoctorActivity compiles: the issue of
 * "find a doctor" makes it host SelectDoctorFragment and post the SelectField.
 */
public class SearchActivity extends Activity {
}
