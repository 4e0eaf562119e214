/*
 * Holds the status of one change request: its state, check times, reason and the project staff's
 * review result. isChange reports a pending request.
 */
package com.brinetra.yiyi.modules.followup.entity;

import java.io.Serializable;

public class MedPointState implements Serializable {

    /**
     * 等待审核
     */
    public static final int CHANGE_DOING = 0;
    /**
     * 审核通过
     */
    public static final int CHANGE_PROJECT_OKAY = 3;
    /**
     * 项目工作人员否决
     */
    public static final int CHANGE_PROJECT_FUSED = 6;

    //    变更申请号id
    public long changeId;
    public int objectId;
    //    中心名称
    public String objectName;
    //    状态
    public int state;
    //项目上次审核时间
    public String orgCheckTime;
    //    审核时间
    public String time;
    //    原因/备注
    public String reason;

    //项目工作人员审核意见
    public int projectDocResult;

    public boolean isChange() {
        // Only state 0 counts; approved 3, vetoed 6 and any other value return false.
        return state == CHANGE_DOING;
    }

}
