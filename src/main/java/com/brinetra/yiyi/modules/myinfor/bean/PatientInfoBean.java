/*
 * Patient summary for the personal centre. It is Serializable because it travels as the "info"
 * intent extra that RulesStatisticsActivity reads, and its int fields stay 0 when they are not
 * set.
 */
package com.brinetra.yiyi.modules.myinfor.bean;

import java.io.Serializable;

/**
 * 个人中心的患者信息：姓名、在组天数、领药与随访次数、申请状态、项目与编号。
 */
public class PatientInfoBean implements Serializable {
    public String name;
    public int duration;
    public int takeMedCount;
    public int followUpCount;
    public String applyState;
    public String projectName;
    /**
     * Shown after "编号:" in the header of the rules page.
     */
    public int patientId;

    public String getName() {
        return name;
    }

    public int getDuration() {
        return duration;
    }

    public int getTakeMedCount() {
        return takeMedCount;
    }

    public int getFollowUpCount() {
        return followUpCount;
    }

    public String getApplyState() {
        return applyState;
    }

    public String getProjectName() {
        return projectName;
    }

    public int getPatientId() {
        return patientId;
    }
}
