package com.brinetra.yiyi.modules.myinfor.bean;

public class RulesStatisticsBean {
}
