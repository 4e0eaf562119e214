/*
 * Holds a patient's name, ID-card number and ID-card photo path, and exposes them to IdcardView
 * through IModel. In that interface getName returns the same field as getPatientName, and the
 * stored photo path is turned into a URL.
 */
package com.brinetra.yiyi.modules.myinfor.bean;

import com.brinetra.yiyi.modules.replaceTakeMedicine.custom.IdcardView;
import com.brinetra.yiyi.utils.ufille.UFileOptions;

import java.io.Serializable;

/**
 * 身份证图片信息
 */
public class PatientCardInfo implements Serializable,IdcardView.IModel {

    private String patientName;

    private String idcardNum;

    private String idcardPhoto;

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getIdcardPhoto() {
        return idcardPhoto;
    }

    public void setIdcardPhoto(String idcardPhoto) {
        this.idcardPhoto = idcardPhoto;
    }

    @Override
    public String getName() {
        return patientName;
    }

    @Override
    public String getIdcardNum() {
        return idcardNum;
    }

    @Override
    public String getIdcardPhotoURL() {
        // A null path gives "" instead of a URL; an empty path is still passed to
        // UFileOptions.getAuthUrl.
        return idcardPhoto==null ? "":UFileOptions.getAuthUrl(idcardPhoto);
    }

    public void setIdcardNum(String idcardNum) {
        this.idcardNum = idcardNum;
    }
}
