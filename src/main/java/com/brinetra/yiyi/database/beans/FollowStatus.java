/*
 * One status entry of a Follow, stored with a foreign reference back to its Follow in the followId
 * column. foreignAutoRefresh loads that Follow whenever the entry is read. dispenseId and
 * doctorComment have no DatabaseField, so they stay in memory only.
 */
package com.brinetra.yiyi.database.beans;

import com.j256.ormlite.field.DatabaseField;

public class FollowStatus extends IdEntity {
    public static int NO_PASS = 0;
    public static int PASS = 1;
    @DatabaseField(columnName = "followId", foreign = true, foreignAutoRefresh = true)
    private Follow follow;
    @DatabaseField
    public int followStatus;//是否是进行状态,1是进行中,2是结束
    public int dispenseId;
    public String doctorComment;//评语
    @DatabaseField
    public String followReason;//失败原因.
    @DatabaseField
    public String followTime;//随访时间
    @DatabaseField
    public int followNum;
    @DatabaseField
    public String projectCheck;
}
