/*
 * Plain text fields for a prescription signature view, all held as strings, including gender, dose
 * and box count.
 */
package com.brinetra.yiyi.database.beans;

public class PrecripationSignBean{
    public String patientName;// 患者
    public String patientGender;
    public String recipeDate; //处方日期
    public String doctorName; //医生
    public String hospitalName; //医院
    public String doseString;
    public String suggestBox; //处方数量
    public String doctorSignature;
}
