/*
 * Holds one follow-up record as nested public-field beans: follow details, patient and medical
 * point beans, last-suggested dose, last liver test and CT time values, and attachment lists for
 * liver tests, check videos, CT reports and AFP. Only two places carry logic. The patient's age
 * becomes display text, and Attachment.setPath writes into url, so a path value and a url value
 * land in the same field. The CHECK_ constants give two plain int outcome codes.
 */
package com.brinetra.yiyi.modules.followup.entity;

import java.io.Serializable;
import java.util.List;

public class FollowTable {
    public FollowListBean followList;

    /**
     * LastSuggestDose and suggestDose at this level are separate from the suggestDose inside
     * FollowListBean; nothing here copies one into another.
     */
    public String LastSuggestDose;

    public String lastLiverFunctionTestSheet;

    public String lastCtTime;

    public String suggestDose;

    public String doctorComment;

    /**
     * isThirdMonth is an int rather than a boolean, and nothing in this class says which values
     * count as true.
     */
    public int isThirdMonth;

    /**
     * The four attachment lists share the Attachment type and are not initialized here, so each
     * stays null until assigned.
     */
    public List<Attachment> LiverFunctionTestSheetList;

    public List<Attachment> checkVedioList;

    public List<Attachment> ctReportList;


    public List<Attachment> afpList;

    /**
     * CHECK_FAILED is 0 and CHECK_OKAY is 1. They are plain int codes rather than an enum, so any
     * int field can be compared with them.
     */
    public static final int CHECK_FAILED = 0;

    public static final int CHECK_OKAY = 1;

    /**
     * Details of one follow-up: ids, dates, doses, answers and nested patient and point beans.
     * Many values appear twice, as a raw field and a matching String field such as followDate and
     * followDateString, and nothing here keeps the pair in step.
     */
    public static class FollowListBean {
        public int followId;

        public int doctorId;

        public String checkPerson;

        /**
         * followDate and createTime are longs, while lastGettime, ctTime and other dates are
         * strings, so the date type differs from field to field.
         */
        public long followDate;

        public String followDateString;

        public int diseaseId;

        public String diseaseName;

        public int patientId; //病人ID

        public String realDoctorId;


        public int pointId;

        public int projectId;

        public String dose; //剂量

        public String doseUnit;

        public String doseUnitString;

        public String suggestDose; //建议剂量

        public String suggestDoseUnit;

        public String suggestDoseUnitString;


        public String lastGettime; //最后服用时间

        public String lastGettimeString;

        public String lastGetState;
        /**
         * isHasReport, isHasCt and isHasVideo are ints with no value meaning defined in this
         * class.
         */
        public int isHasReport;
        public int isHasCt;
        public int isHasVideo;
        public String ctReport;
        public String ctTime;
        public String ctTimeString;
        public String checkVideo;
        public String videoReport;

        public String videoPic;
        public String suggestTime;
        public String suggestTimeString;
        public String suggestBox;

        public String giveupReason;
        public String disagreeReason;
        public String getBox;


        public String boxDiffDesc;

        /**
         * The fields from adaptationName to ecogScore are all strings, including the is-prefixed
         * answers, so they can hold any text rather than a fixed true or false.
         */
        public String adaptationName;
        public String bclcStage;
        public String isTumourEq;
        public String isTumourGt;
        public String isLymphaticTransfer;
        public String isMergerVessel;
        public String isDiagnoseProof;
        public String isHccReport;
        public String isRccReport;
        public String isTumourRupture;
        public String isAfterImaging;
        public String isBeforeImaging;
        public String isPostoperationDsa;
        public String isAdjustDose;
        public String noAgreeReason;
        public String isHepatitisProof;
        public String ecogScore;

        public String checkQuestion;

        public String folowHospitalName;

        public String followInfo;

        public long createTime;

        public String reportTime;

        public String reportTimeString;

        public long medicineFormTime;

        public String medicineFormTimeString;

        public String isCutPositive;

        /**
         * isSpecialFollow, state, deleteFlag, isConform and isCurrent are ints with no constants
         * or checks here.
         */
        public int isSpecialFollow;
        public int state;
        public String checkName;

        public int deleteFlag;

        public int isConform;
        public String source;
        public String adaptationId;

        public int isCurrent;
        /**
         * Both nested beans are null until assigned, so readers must check before reaching into
         * them.
         */
        public CpapPatientInfoBean cpapPatientInfo;
        public CpapMedPointBean cpapMedPoint;

        public String isPostoperationAfp;
        public String isAfpProof;
        public String isOnline;
        public String fyTime;
        public String fyTimeString;

        public String beginCureTime;

        public String beginCureTimeString;

        public String followCode;

        /**
         * Patient data for the record. Only age is private, so it is read and written through
         * setAge and getAge, while every other field is public.
         */
        public static class CpapPatientInfoBean {
            public int patientId;
            public String hosName;
            public String name;
            public String loginName;
            public String password;
            public String loginDisplayName;
            public String docName;
            public String telephone;
            public String phone2;
            public int loginId;
            public String applyid;
            public String applytime;
            public String applytimeString;
            public String diseaseId;
            public String diseaseName;
            public String birthday;
            public String birthdayString;
            public String gender;
            public String genderString;
            public String idcardType;
            public String idcardTypeString;
            public String idcardNumber;
            /**
             * As an int, age defaults to 0, which getAge treats as having no value.
             */
            private int age;
            public String address;
            public String postAddress;
            public String doctorName;
            public String doctorId;
            public String pointName;
            public String pointId;
            public String projectId;
            public String applyState;
            public String userCode;
            public String userState;
            public String userStateString;
            public String isPoor;
            public String beReturnTime;
            public String token;
            public long createTime;
            public String createTimeString;
            public int deleteFlag;
            public int informedCheck;
            public String photo;
            /**
             * cpapApplys reuses the outer Attachment type, so its entries share the url and
             * setPath behaviour.
             */
            public List<Attachment> cpapApplys;
            public String photoPath;

            public void setAge(int age) {
                this.age = age;
            }

            public String getAge() {
                // Turns 0 into an empty string and any other value into the number followed by 岁.
                // For example, 45 gives "45岁" and -1 gives "-1岁".
                return age == 0 ? "" : age + "岁";
            }
        }

        /**
         * Medical point data, all public fields with no methods. createTime is a long, while
         * setupDate and openTime are strings.
         */
        public static class CpapMedPointBean {

            public int pointId;
            public String pointName;
            public String pointAddress;
            public String pointProvince;
            public String pointCity;
            public String openTime;
            public String pointContact;
            public String provinceName;
            public String cityName;
            public String cpapCharity;
            public String cpapProject;
            public String projectNames;
            public String pointProvinceName;
            public String pointCityName;
            public long createTime;
            public int deleteFlag;
            public String charityId;
            public String charityCode;
            public String charityNames;
            public String charityName;

            public String allotCode;
            public String setupDate;
            public String setupDateString;
            public String dbnum;
            public String receiveAddress;
            public String receivePhone;
            public String receiver;

            public String staffName;
            public String staffContact;
            public String staffEmail;
            public String recycleType;
            public String recycleTypeString;
            public String stosum;
            public String batchinfostr;

            public String maxInventory;
            public String pointstatus;
        }

    }

    /**
     * Implements Serializable, and its four fields are all Strings, which are serializable too, so
     * instances serialize without extra handling.
     */
    public static class Attachment implements Serializable {
        public String url;

        public String videoPic;

        public String time;

        public String name;

        /**
         * The medical review (LookMedicalBean) sends the key as "path".
         */
        public void setPath(String path) {
            // Writes into url rather than a separate field, so whichever of url or setPath is set
            // last wins.
            url = path;
        }
    }
}
