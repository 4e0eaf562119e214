/*
 * Message record used by the home list and the message screen: type codes 0 to 7 decide its icon,
 * and it carries text, times, a read flag and related ids. It extends IdEntity, and
 * SystemMsgActivity reads it back from an intent as a serializable extra.
 */
package com.brinetra.yiyi.modules.home.entity;

import com.brinetra.yiyi.database.beans.IdEntity;

public class Msg extends IdEntity {

    /**
     * Type 0 has no note of its own; HomeAdapter gives it the same bell icon as type 3.
     */
    public static final int TYPE_SYSTEM_BY_WEB = 0;
    public static final int TYPE_FOLLOW_UP = 1;            //随访消息
    public static final int TYPE_MED_POINT = 2;            //就诊点消息
    public static final int TYPE_SYSTEM = 3;               //系统消息
    public static final int TYPE_EFANG = 4;               //e方消息
    public static final int TYPE_NO_PAP_EFANG = 5;       //无pap的e方消息
    public static final int TYPE_CANCEL_FOLLOW_UP = 6;//取消随访消息
    public static final int TYPE_PRESCRIPTION = 7;//处方消息

    public int messageId;               //消息ID
    public String msgTime;              //消息创建时间
    /**
     * Holds one of the TYPE_ constants; any other value leaves the row icon unchanged in
     * HomeAdapter.
     */
    public int msgType;               //消息类型
    public String msgTitle;             //消息标题
    public String msgInfo;              //消息详情
    public String msgTimeString;        //消息创建时间 string
    public String doctorName;           //医生名字
    public int age;                     //年龄
    public String genderString;         //性别
    public String version;
    public String url;
    /**
     * 0 means unread; HomeAdapter shows the unread marker only for 0.
     */
    public int isRead;                  //是否读取
    public int gender;
    public String info;
    public String msgIcon;
    public int zongMsg;
    public int efangMsg;
    public int relationId;              //关联ID
    public int projectId;               //项目ID
}
