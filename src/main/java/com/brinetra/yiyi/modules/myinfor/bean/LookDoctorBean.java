/*
 * One page of the doctor-list reply: the page number and size, and a list of doctors, each with
 * display names, a care-area code and its text form, and a photo address.
 */
package com.brinetra.yiyi.modules.myinfor.bean;

import java.util.List;

/**
 * One page of registered doctors.
 */
public class LookDoctorBean {
    public int pageNum;
    public int pageSize;
    public List<ListEntity> list;

    public static class ListEntity {
        public String doctorName;
        public String projectName;
        public String careareaString;
        /**
         * 科室："1" 肝病，"2" 肾病，"1,2" 两者。
         */
        public String carearea;
        public String hospitalName;
        public String departmentName;
        public String photo;

        public String getDoctorName() {
            return doctorName;
        }

        /**
         * Returns Object although the field is a String, as getCareareaString does too; callers
         * get a String or null and must cast it to use it as text.
         */
        public Object getProjectName() {
            return projectName;
        }

        public Object getCareareaString() {
            return careareaString;
        }

        public String getCarearea() {
            return carearea;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public String getPhoto() {
            return photo;
        }
    }
}
