/*
 * Holds one hospital record with its city, province and contact fields; as an IText, getText
 * returns hospitalName, which is null if that field was never set.
 */
package com.brinetra.yiyi.modules.myinfor.bean;

import com.brinetra.yiyi.custom.selectlist.IText;

public class Hospital implements IText {
    public int cityId;

    public String cityName;

    public int deleteFlag;

    public String hospitalAddress;

    public int hospitalId;

    public String hospitalInfo;

    public String hospitalName;

    public String hospitalPhone;

    public int provinceId;

    public String provinceName;

    @Override
    public String getText() {
        return hospitalName;
    }
}
