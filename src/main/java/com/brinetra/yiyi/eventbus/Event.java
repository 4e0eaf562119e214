/*
 * Names the events posted between screens: follow-up data refresh, fragment and tab switching,
 * medication settings and breakpoints, ID card and face scanning, and opening or closing settings.
 */
package com.brinetra.yiyi.eventbus;

/**
 * Constants carry no fields, so receivers tell events apart only by which constant arrives.
 */
public enum Event {
    /**
     * 更新当前数据
     */
    UPDATE_CURRENT_FOLLOW,
    /**
     * 切换当前fragment
     */
    CHANGE_CURRENT_FRAGMENT,
    /**
     * 切换当前tab
     */
    CHANGE_CURRENT_TAB,
    /**
     * 隐藏已选择的fragment
     */
    HIDE_SELECT_FRAGMENT,
    /**
     * 更改用药断点
     */
    CHANGE_MED_POINT,
    /**
     * 跳转用药讲解
     */
    JUMP_MED_POINT,

    /**
     * 从服务器获取用药设置情况
     */
    GET_MED_SETTING_CHANGE,
    /**
     * 阅读用药说明完毕
     */
    GET_MED_PROTOCOL_OKAY,
    /**
     * 扫描身份证完成，查询面生图片
     */
    SCAN_IDCARD,
    /**
     * 重新从服务器获取设置
     */
    REFRUSH_MED_SETTINGS,
    /**
     * 重试面生图像对比
     */
    RETRY_SCAN_FACE,
    /**
     * 打开过设置选项
     */
    OPENED_SETTINGS,
    /**
     * 已关闭设置界面
     */
    CLOSED_SETTINGS,
}
