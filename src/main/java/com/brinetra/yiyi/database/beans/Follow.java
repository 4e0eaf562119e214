/*
 * ORMLite-mapped follow-up record whose status entries come from one of two sources: an eagerly
 * loaded foreign collection of FollowStatus rows, or an in-memory followInfolist set directly or
 * by makeFollow. getFollowInfolist prefers the in-memory list and falls back to the collection.
 * userState, the recipe states, flag and followInfolist have no DatabaseField, so they are not
 * persisted. isBigFollow reads the shared App.users, so that must be set before it is called.
 */
package com.brinetra.yiyi.database.beans;

import com.brinetra.yiyi.App;
import com.brinetra.yiyi.utils.SetUtils;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

@DatabaseTable
public class Follow extends IdEntity {
    @DatabaseField
    public long followId;
    @DatabaseField
    public String state;
    @DatabaseField
    public int stateFlag; //状态码,用它来对应state
    @DatabaseField
    public int msgState; //前端返回的消息数量,加了客服固定的2条消息
    @DatabaseField
    public String msgTitle;
    @DatabaseField
    public int cancelFollow;//取消的状态
    @DatabaseField
    public int beginFollow;//开始的状态
    @DatabaseField
    public String time;
    @DatabaseField
    public String diseaseName;
    @DatabaseField
    public String lastGettime;//上次领药时间
    @DatabaseField
    public String checkName;//用药检测名 如果是null为未下达用药检测
    @DatabaseField
    public int isAgent;//是否显示传染病问卷0 不显示，1显示
    @DatabaseField
    public String dose; // 领取药物量
    @DatabaseField
    public int dateState;//大小流程状态
    public int userState;//获取用户审核状态
    public int firstRecipeState;//首次处方单状态
    public int secondRecipeState;//二次处方单状态

    public int flag;

    public List<FollowStatus> followInfolist;// 总共四条状态数据

    /**
     * Returns followInfolist when it is set. Otherwise it returns a list built by SetUtils.newList
     * from the collection's iterator, or null when neither exists.
     */
    public List<FollowStatus> getFollowInfolist() {
        if (followInfolist != null)
            return followInfolist;
        if (list != null)
            return SetUtils.newList(list.iterator());
        return null;
    }

    /**
     * eager = true loads the FollowStatus rows whose followId column points at this Follow
     * together with it.
     */
    @ForeignCollectionField(eager = true)
    public ForeignCollection<FollowStatus> list;

    /**
     * Builds an unsaved sample Follow with msgState 2 and exactly four status entries: the first
     * has status 1, the second has status 2 with a reason and a time, and the last two keep their
     * default values.
     */
    public static Follow makeFollow() {
        Follow follow = new Follow();
        follow.msgState = 2;//默认给他们增加一下最近信息2条
        follow.followInfolist = new ArrayList<>();
        FollowStatus status1 = new FollowStatus();
        status1.followStatus = 1;
        FollowStatus status2 = new FollowStatus();
        status2.followReason = "不符合援助标准";
        status2.followTime = "2016-4-14";
        status2.followStatus = 2;
        FollowStatus status3 = new FollowStatus();
        FollowStatus status4 = new FollowStatus();
        follow.followInfolist.add(status1);
        follow.followInfolist.add(status2);
        follow.followInfolist.add(status3);
        follow.followInfolist.add(status4);
        return follow;
    }

    /**
     * True when the shared user's state is 11 or this record's dateState is 1; it throws
     * NullPointerException if App.users is null.
     */
    public boolean isBigFollow() {
        return App.users.state == 11 || dateState == 1;
    }
}
