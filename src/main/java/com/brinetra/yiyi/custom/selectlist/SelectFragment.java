package com.brinetra.yiyi.custom.selectlist;

import com.brinetra.yiyi.modules.myinfor.fragment.SelectDoctorFragment;

/**
 * The area picker (province, city, hospital) under the name the pickup-point screen uses: it posts
 * the picked area as a SelectFragment.CityModel, which is SelectDoctorFragment's CityModel.
 */
public class SelectFragment extends SelectDoctorFragment {
}
