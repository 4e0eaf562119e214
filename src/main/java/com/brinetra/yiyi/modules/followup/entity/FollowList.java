/*
 * Carries a list of Follow records in the public followList field.
 */
package com.brinetra.yiyi.modules.followup.entity;

import com.brinetra.yiyi.database.beans.Follow;

import java.util.List;

public class FollowList {
    public List<Follow> followList;
}
