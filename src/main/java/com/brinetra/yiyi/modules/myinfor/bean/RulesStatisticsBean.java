/*
 * Reply page of rule notes. RulesStatisticsActivity appends cpapNoteList to its rows and keeps its
 * own page count, so pageNum and pageSize are not read there, and the adapter shows each note's
 * three strings unchanged.
 */
package com.brinetra.yiyi.modules.myinfor.bean;

import java.util.List;

/**
 * One page of the patient's rule notes (违规记录).
 */
public class RulesStatisticsBean {
    public int pageNum;
    public int pageSize;
    public List<CpapNoteListBean> cpapNoteList;

    public static class CpapNoteListBean {
        public String noteTypeName;
        public String noteInfo;
        /**
         * 记录时间，如 "2024-03-01 09:30"。
         */
        public String noteTimeString2;

        public String getNoteTypeName() {
            return noteTypeName;
        }

        public String getNoteTimeString2() {
            return noteTimeString2;
        }

        public String getNoteInfo() {
            return noteInfo;
        }
    }
}
