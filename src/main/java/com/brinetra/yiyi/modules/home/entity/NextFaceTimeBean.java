/*
 * Plain bean with private fields and one getter and setter pair for each field. Accessor names
 * follow the field names exactly, so userGenderuserGender gives getUserGenderuserGender; renaming
 * a field or an accessor changes the property name that any accessor-based mapping sees. No
 * accessor checks or converts its value, and nextFaceDate stays a raw string.
 */
package com.brinetra.yiyi.modules.home.entity;

public class NextFaceTimeBean {

    private int consultationState;
    private int countDownTime;
    private int patientId;
    private int userAge;
    private String userGenderuserGender;
    private String username;
    private String nextFaceDate;
    private String userPhoto;

    public int getConsultationState() {
        return consultationState;
    }

    public void setConsultationState(int consultationState) {
        this.consultationState = consultationState;
    }

    public int getCountDownTime() {
        return countDownTime;
    }

    public void setCountDownTime(int countDownTime) {
        this.countDownTime = countDownTime;
    }

    public int getPatientId() {
        return patientId;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public int getUserAge() {
        return userAge;
    }

    public void setUserAge(int userAge) {
        this.userAge = userAge;
    }

    public String getUserGenderuserGender() {
        return userGenderuserGender;
    }

    public void setUserGenderuserGender(String userGenderuserGender) {
        this.userGenderuserGender = userGenderuserGender;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNextFaceDate() {
        return nextFaceDate;
    }

    public void setNextFaceDate(String nextFaceDate) {
        this.nextFaceDate = nextFaceDate;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }
}
