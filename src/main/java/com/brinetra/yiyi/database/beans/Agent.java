/*
 * Holds one agent-authorization record that links a patient and a project to an agent, with both
 * parties' names and identity-card fields, plus review, protocol-agreement, open and settings-step
 * flags. The flags are stored as ints with plain getters and setters. Three boolean helpers read
 * them: isOpen and isAgreeProtocol treat any nonzero value as true, while isApply is true only for
 * a checkState of exactly 1. The class inherits id and localId from IdEntity but has no ORMLite
 * field annotations of its own.
 */
package com.brinetra.yiyi.database.beans;

public class Agent extends IdEntity {
    private int checkState;//0审核中 1已通过 其它均为未通过
    private int agentSettingId;
    /**
     * patientId is a long while agentId, projectId and agentSettingId are ints, so a patient id
     * above the int range fits here but an agent id would not.
     */
    private long patientId;
    private int projectId;
    private String patientName;
    private String patientIdcardNum;
    private String patientIdcard;
    private int isAgreeProtocol; // 0表示否 1表示是
    private int settingsStep;
    private int agentId;
    private int isOpen;
    private String agentName;
    private String agentIdcardNum;
    private String agentIdcard;

    public int getCheckState() {
        return checkState;
    }

    public void setCheckState(int checkState) {
        this.checkState = checkState;
    }

    public int getAgentSettingId() {
        return agentSettingId;
    }

    public void setAgentSettingId(int agentSettingId) {
        this.agentSettingId = agentSettingId;
    }

    public long getPatientId() {
        return patientId;
    }

    public void setPatientId(long patientId) {
        this.patientId = patientId;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientIdcardNum() {
        return patientIdcardNum;
    }

    public void setPatientIdcardNum(String patientIdcardNum) {
        this.patientIdcardNum = patientIdcardNum;
    }

    public String getPatientIdcard() {
        return patientIdcard;
    }

    public void setPatientIdcard(String patientIdcard) {
        this.patientIdcard = patientIdcard;
    }

    public int getIsAgreeProtocol() {
        return isAgreeProtocol;
    }

    public void setIsAgreeProtocol(int isAgreeProtocol) {
        this.isAgreeProtocol = isAgreeProtocol;
    }

    public int getIsOpen() {
        return isOpen;
    }

    /**
     * Any nonzero isOpen counts as open, so 2 or -1 also return true; getIsOpen still exposes the
     * raw int.
     */
    public boolean isOpen() {
        return isOpen != 0;
    }
    /**
     * Same nonzero rule as isOpen: only 0 gives false.
     */
    public boolean isAgreeProtocol(){
        return isAgreeProtocol!=0;
    }
    /**
     * Only checkState 1 returns true; 0 and every other code return false.
     */
    public boolean isApply() {
        return checkState == 1;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public int getSettingsStep() {
        return settingsStep;
    }

    public void setSettingsStep(int settingsStep) {
        this.settingsStep = settingsStep;
    }

    public int getAgentId() {
        return agentId;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getAgentIdcardNum() {
        return agentIdcardNum;
    }

    public void setAgentIdcardNum(String agentIdcardNum) {
        this.agentIdcardNum = agentIdcardNum;
    }

    public String getAgentIdcard() {
        return agentIdcard;
    }

    public void setAgentIdcard(String agentIdcard) {
        this.agentIdcard = agentIdcard;
    }
}
