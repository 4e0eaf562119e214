/*
 * Holds a follow-up configuration: video requirement, face consultation, doctor state, the doctor,
 * a question, and CT and liver-test requirements. The int flags are read through is-style helpers
 * that test for exactly 1, while doctorState counts as publishable only at 0. The boolean
 * isRequireVideo has two getter and setter pairs that read and write the same field.
 */
package com.brinetra.yiyi.modules.followup.entity;

import com.brinetra.yiyi.database.beans.Doctor;

public class FollowConfig {

    private boolean isRequireVideo;

    private int isFaceConsultation;

    private int doctorState;

    private Doctor doctor;

    private String question;

    private int needCt;

    private int needLiver;


    public boolean isRequireVideo() {
        return isRequireVideo;
    }

    public void setRequireVideo(boolean requireVideo) {
        isRequireVideo = requireVideo;
    }

    public int getIsFaceConsultation() {
        return isFaceConsultation;
    }

    public void setIsFaceConsultation(int isFaceConsultation) {
        this.isFaceConsultation = isFaceConsultation;
    }


    /**
     * Returns true only when doctorState is 0; any other value, such as 1 or -1, gives false.
     */
    public boolean doctorIsCanPublish() {
        return getDoctorState() == 0;
    }

    public int getDoctorState() {
        return doctorState;
    }

    public void setDoctorState(int doctorState) {
        this.doctorState = doctorState;
    }

    public boolean isFaceConsultation() {
        // Only the value 1 counts; 0, 2 or any other value gives false.
        return isFaceConsultation == 1;
    }

    public Doctor getDoctor() {
        return doctor;
    }

    public void setDoctor(Doctor doctor) {
        this.doctor = doctor;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public boolean isIsRequireVideo() {
        return isRequireVideo;
    }

    public void setIsRequireVideo(boolean isRequireVideo) {
        this.isRequireVideo = isRequireVideo;
    }

    public int getNeedCt() {
        return needCt;
    }

    public void setNeedCt(int needCt) {
        this.needCt = needCt;
    }

    public int getNeedLiver() {
        return needLiver;
    }

    public void setNeedLiver(int needLiver) {
        this.needLiver = needLiver;
    }

    public boolean isNeedCt() {
        // As with isFaceConsultation, only 1 means true, so the unset default 0 gives false.
        return needCt == 1;
    }

    public boolean isNeedLiver() {
        return needLiver == 1;
    }

}
