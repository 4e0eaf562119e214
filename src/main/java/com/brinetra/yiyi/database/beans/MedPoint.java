/*
 * Data for one medicine pickup point, carrying location, contact, recipient and project fields,
 * several of them held both as ids and as display strings. Points sort by the toneless pinyin
 * spelling of pointName. That spelling is recomputed on every comparison, so sorting a list
 * converts the same names many times. The class extends IdEntity but has no database annotations
 * of its own.
 */
package com.brinetra.yiyi.database.beans;

import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;

public class MedPoint extends IdEntity implements Comparable<MedPoint> {

    /**
     * 拼音首字母
     */
    public char firstLetter;

    /**
     * 取药点id
     * pointId": 5,
     */
    public int pointId;

    /**
     * 取药点名称
     */
    public String pointName;

    /**
     * 省id
     * pointProvince": 510000,
     */
    public int pointProvince;

    /**
     * 市id
     * pointCity": 510100,
     */
    public int pointCity;

    /**
     * 省名称
     * pointProvinceName": "重庆市",
     */
    public String pointProvinceName;

    /**
     * 市名称
     * pointCityName": "重庆市市辖区",
     */
    public String pointCityName;

    /**
     * 创建时间
     * createTime": 1478587896000,
     */
    public long createTime;

    /**
     * 医院负责人
     * charityId": 0,
     */
    public int charityId;

    /**
     * 医院负责人
     * charityCode": "002",
     */
    public String charityCode;

    /**
     * 医院负责人
     */
    public String charityName;

    /**
     * 创建日期
     * setupDate": 1478534400000,
     */
    public long setupDate;

    /**
     * 取药点地址
     */
    public String pointAddress;

    /**
     * 联系人
     */
    public String pointContact;

    /**
     * 联系电话
     */
    public String staffContact;

    /**
     * 邮箱
     */
    public String staffEmail;

    /**
     * 回收类型
     * recycleType": 2,
     */
    public int recycleType;

    /**
     * 是否删除0删除1 未删除
     * deleteFlag": 1
     */
    public int deleteFlag;

    /**
     * 接收人
     */
    public String receiver;

    /**
     * 接收人电话
     */
    public String receivePhone;

    /**
     * 接收人地址
     */
    public String receiveAddress;

    /**
     * These four are kept as raw strings, with no parsing or conversion in this class.
     */
    public String pointstatus;
    public String stosum;
    public String cpapCharity;
    public String cpapProject;

    /**
     * projectNames": "1号启能计划",
     */
    public String projectNames;

    public String charityNames;

    /**
     * provinceName": "重庆市",
     */
    public String provinceName;

    /**
     * cityName": "重庆市市辖区",
     */
    public String cityName;

    /**
     * recycleTypeString": "现场接收",
     */
    public String recycleTypeString;

    /**
     * dbnum
     */
    public String dbnum;


    /***批次信息***/
    public String batchinfostr;

    /**
     * allotCode": "库房编号60点 十全10点",
     */
    public String allotCode;

    /**
     * setupDateString": 20161108
     */
    public String setupDateString;

    public int maxInventory;

    public String staffName;
    public String openTime;



    /**
     * Plain String comparison of the pinyin spellings, so it is case-sensitive and ignores the
     * firstLetter field. Two points whose different names share the same pinyin compare as equal.
     */
    @Override
    public int compareTo(MedPoint point) {
        return this.getPinYinName().compareTo(point.getPinYinName());
    }

    /**
     * Joins the pinyin of the name's characters with an empty separator and no tone marks, so 北京
     * becomes beijing.
     */
    public String getPinYinName() {
        return PinyinHelper.convertToPinyinString(pointName, "", PinyinFormat.WITHOUT_TONE);
    }
}
