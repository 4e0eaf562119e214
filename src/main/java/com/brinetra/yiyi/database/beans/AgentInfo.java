/*
 * Serializable holder of one agent's details tied to a dispense record, with the box amount as a
 * double and the start and end times kept as strings.
 */
package com.brinetra.yiyi.database.beans;

import java.io.Serializable;

public class AgentInfo implements Serializable {
    public long dispenseId;
    public long agentId;
    public String agentName;
    public String agentIdcardNum;
    public String agentIdcard;
    public double agentBox;
    public String beginAgentTime;
    public String endAgentTime;
    public int  agentSettingId;
}
