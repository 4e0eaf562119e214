/*
 * Groups a chosen province, city, hospital and disease type into one value.
 */
package com.brinetra.yiyi.modules.myinfor.bean;

import com.brinetra.yiyi.database.beans.City;
import com.brinetra.yiyi.database.beans.Province;

public class SelectField {
    public Province province;
    public City city;
    public Hospital hospital;
    public String diseaseType;

    /**
     * The arguments run hospital, city, province, the reverse of the field order, so callers must
     * pass them in this order.
     */
    public SelectField(Hospital hospital, City city, Province province,String diseaseType) {
        this.hospital = hospital;
        this.city = city;
        this.province = province;
        this.diseaseType = diseaseType;
    }
}
