/*
 * Holds one page of FAQ entries with its paging numbers. Each ListEntity carries a question, its
 * answer, client and type codes, and its creation time both as a number and as preformatted text.
 */
package com.brinetra.yiyi.modules.myinfor.bean;

import java.io.Serializable;
import java.util.List;

public class ProblemBean implements Serializable {


    /**
     * list : [...]
     * pageNum : 1
     * pageCount : 1
     * pageSize : 10
     */

    public int pageNum;
    public int pageCount;
    public int pageSize;
    /**
     * faqId : 1
     * question : 使用激光射频之前需要做什么准备吗?
     * answer : 不用特殊准备，但在就诊之前能避免剃毛、涂药水、胶布等等，以免影响对病灶的判断.
     * clientType : 1
     * type : 1
     * createTimeString : 2016-04-05 00:00:00
     * createTime : 1459785600000
     */

    public List<ListEntity> list;

    public static class ListEntity implements Serializable {
        public int faqId;
        public String question;
        public String answer;
        public int clientType;
        public int type;
        public String createTimeString;
        public long createTime;
    }
}
