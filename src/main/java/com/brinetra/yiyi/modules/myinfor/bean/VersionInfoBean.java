package com.brinetra.yiyi.modules.myinfor.bean;

/**
 * Installed and newest version records. The two classes have identical fields.
 */
public class VersionInfoBean {


    /**
     * date : 1467017496000
     * dateString : 2016-06-27
     * clientType : 1
     * versionId : 1
     * versionName : v1.2.3
     * mobileType : 2
     * createdBy : admin
     * downloadUrl : didm://10012
     * versionMessage : 增加了2个功能;\n修复了一个bug;\n版本大幅优化;
     */

    public CurrentVersion currentVersion;
    /**
     * date : 1473672363000
     * dateString : 2016-09-12
     * clientType : 1
     * versionId : 5
     * versionName : v2.0.2
     * mobileType : 2
     * createdBy : 4
     * downloadUrl : didm://10015
     * versionMessage : 1、提供下载二维码功能 \n2、病例列表数据改为下拉触底自动加载 \n3、性能和体验优化;
     */

    public NewestVersion newestVersion;

    public static class CurrentVersion {
        /**
         * Millisecond timestamp needing long; dateString holds the text form.
         */
        public long date;
        public String dateString;
        public int clientType;
        public int versionId;
        public String versionName;
        public int mobileType;
        /**
         * createdBy is a String because the samples hold both text and a number.
         */
        public String createdBy;
        public String downloadUrl;
        /**
         * In the samples, items are separated by "\n".
         */
        public String versionMessage;
    }

    public static class NewestVersion {
        public long date;
        public String dateString;
        public int clientType;
        public int versionId;
        public String versionName;
        public int mobileType;
        public String createdBy;
        public String downloadUrl;
        public String versionMessage;
    }
}
