/*
 * Holds a parsed medical-record response: numeric fields, attachment lists grouped by kind, a
 * SituationListBean with more attachment lists, and a DjmmedicineinfoBean with treatment details,
 * patient info and a NoAgreeReason. Every class here implements Serializable, so the whole graph
 * can be serialized as one object, as long as the attachment elements are serializable too. The
 * only logic is in three getters that turn missing values into empty strings for display.
 */
package com.brinetra.yiyi.modules.myinfor.bean;

import android.text.TextUtils;

import com.brinetra.yiyi.modules.followup.entity.FollowTable;

import java.io.Serializable;
import java.util.List;

public class LookMedicalBean implements Serializable {


    /**
     * djmmedicineinfo : {"patientId":0,"diseaseId":0,"bclcStage":"","beginCureTimeString":"","info":"","dose":"","doseUnitString":"U","inputType":"","noAgreeReason":"","cpapPatientInfo":{"name":"","password":"","telephone":"","address":"","photo":""},"reason":{"id":"","isLaboratoryReport":"","isPostoperationDsa":"","isPostoperationAfp":"","isBeforeImaging":"","isAfterImaging":"","isLymphaticTransfer":"","isCutPositive":"","isTumourRupture":"","type":"","isRenalCellCarcinoma":"","isConfirm":"","isConform":"","isHccReport":"","isMergerVessel":""},"beforeImaging":"","afterImaging":"","isRccReport":1,"state":0}
     * hasReportList : 1
     * hasSituationList : 0
     * ReportList : []
     * situationList : {"afterAfp":[],"afterDsa":[],"merge":[],"LymphNodeMetastasis":[],"RuptureOfLiverTumor":[],"PositiveSurgicalMargins":[]}
     * LiverFunctionTestSheetList : []
     * otherList : [{"path":"dataJmmedi/1a60e61f-a093-4b20-98bf-a7e46b1ab88c.png","tag":0,"fileName":"儿童人物插画3.png"}]
     */

    public DjmmedicineinfoBean djmmedicineinfo;
    public int hasReportList;
    public int hasSituationList;
    /**
     * afterAfp : []
     * afterDsa : []
     * merge : []
     * LymphNodeMetastasis : []
     * RuptureOfLiverTumor : []
     * PositiveSurgicalMargins : []
     */

    public SituationListBean situationList;
    /**
     * Nothing here initialises these lists, so each stays null unless it is set.
     */
    public List<FollowTable.Attachment> ReportList;
    public List<FollowTable.Attachment> LiverFunctionTestSheetList;
    public List<FollowTable.Attachment> beforeImagList;
    public List<FollowTable.Attachment> afterImagList;
    /**
     * path : dataJmmedi/1a60e61f-a093-4b20-98bf-a7e46b1ab88c.png
     * tag : 0
     * fileName : 儿童人物插画3.png
     */

    public List<FollowTable.Attachment> otherList;

    /**
     * Treatment details; apart from the getters below, callers read the fields directly.
     */
    public static class DjmmedicineinfoBean implements Serializable {
        public int patientId;
        public int diseaseId;
        public String bclcStage;
        public String beginCureTimeString;
        public String info;
        public String dose;
        public String doseUnitString;
        public String inputType;
        public String noAgreeReason;
        /**
         * name :
         * password :
         * telephone :
         * address :
         * photo :
         */

        public CpapPatientInfoBean cpapPatientInfo;
        /**
         * id :
         * isLaboratoryReport :
         * isPostoperationDsa :
         * isPostoperationAfp :
         * isBeforeImaging :
         * isAfterImaging :
         * isLymphaticTransfer :
         * isCutPositive :
         * isTumourRupture :
         * type :
         * isRenalCellCarcinoma :
         * isConfirm :
         * isConform :
         * isHccReport :
         * isMergerVessel :
         */

        public NoAgreeReason reason;
        public String beforeImaging;
        public String afterImaging;
        /**
         * An int here, while NoAgreeReason keeps its own isRccReport as a String.
         */
        public int isRccReport;
        public int state;

        /**
         * 获取开始治疗时间
         */
        public String getBeginCureTimeString() {
            // Null and "" both come back as "", so callers never receive null.
            return TextUtils.isEmpty(beginCureTimeString) ? "" : beginCureTimeString;
        }

        /**
         * 获取用药量
         */
        public String getDoseUnitString() {
            // Returns "" when either part is null or empty, or when dose is exactly "-1";
            // otherwise it joins them with two spaces, e.g. dose "5" and unit "U" give "5  U".
            if (TextUtils.isEmpty(dose) || TextUtils.isEmpty(doseUnitString) || dose.equals("-1")) {
                return "";
            }
            else {
                return dose + "  " + doseUnitString;
            }
        }

        /**
         * Besides its public strings, carries a private age that is reached only through setAge
         * and getAge.
         */
        public static class CpapPatientInfoBean implements Serializable {
            public String name;
            public String password;
            public String telephone;
            public String address;
            public String photo;
            private int age;

            public void setAge(int age) {
                this.age = age;
            }

            public String getAge() {
                // Zero yields ""; any other value, negative ones included, gets the 岁 suffix, e.g.
                // 30 gives "30岁".
                if (age == 0) {
                    return "";
                }
                else {
                    return age + "岁";
                }
            }
        }
    }

    /**
     * Six attachment lists, each left null unless it is filled in.
     */
    public static class SituationListBean implements Serializable {
        public List<FollowTable.Attachment> afterAfp;
        public List<FollowTable.Attachment> afterDsa;
        public List<FollowTable.Attachment> merge;
        public List<FollowTable.Attachment> LymphNodeMetastasis;
        public List<FollowTable.Attachment> RuptureOfLiverTumor;
        public List<FollowTable.Attachment> PositiveSurgicalMargins;
    }

    /**
     * Every field is a String, so callers compare text values, not numbers.
     */
    public static class NoAgreeReason implements Serializable {
        public String id;
        public String isLaboratoryReport;
        public String isPostoperationDsa;
        public String isPostoperationAfp;
        public String isBeforeImaging;
        public String isAfterImaging;
        public String isLymphaticTransfer;
        public String isCutPositive;
        public String isTumourRupture;
        public String type;
        public String isRenalCellCarcinoma;
        public String isConfirm;
        public String isConform;
        public String isHccReport;
        public String isMergerVessel;
        public String isRccReport;
    }
}
