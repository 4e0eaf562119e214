/*
 * Plain doctor profile with public text fields and a private age that is exposed only as display
 * text.
 */
package com.brinetra.yiyi.database.beans;

public class Doctor {
    public static final int FEMALE = 1;
    public static final int MALE = 0;
    private int age;
    public int gender;
    public String contactPhone;
    public String doctorName;
    public String departmentName;//科室名
    public String hospitalName;
    public String jobTitle;//医师职称
    public String info;
    public String speciality;//专长
    public String workTime;
    public String photo;

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * Age 0 gives an empty string; otherwise the suffix is appended, so 35 becomes "35岁".
     */
    public String getAge() {
        return age == 0 ? "" : age + "岁";
    }
}
