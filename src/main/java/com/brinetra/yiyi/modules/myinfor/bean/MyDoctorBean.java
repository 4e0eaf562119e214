/*
 * The current doctor's details: every field except projectName comes from Doctor, and these
 * getters expose the inherited fields for binding.
 */
package com.brinetra.yiyi.modules.myinfor.bean;

import com.brinetra.yiyi.database.beans.Doctor;

/**
 * 我的医生：Doctor, the same reply of getMyDocInfo.do, with the doctor's project.
 */
public class MyDoctorBean extends Doctor {
    /**
     * The only field this class adds.
     */
    public String projectName;

    public String getPhoto() {
        return photo;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getSpeciality() {
        return speciality;
    }

    /**
     * Returns Object, so callers cast it or call toString to show it.
     */
    public Object getInfo() {
        return info;
    }

    public String getProjectName() {
        return projectName;
    }
}
