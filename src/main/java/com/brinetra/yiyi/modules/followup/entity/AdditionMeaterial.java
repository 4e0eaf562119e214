/*
 * Bundles the video, CT, liver-function and AFP entity lists as public fields.
 */
package com.brinetra.yiyi.modules.followup.entity;

import java.util.List;

public class AdditionMeaterial {
    public List<VideoEntity> checkvedio;

    public List<CtEntity> ctReport;

    public List<LiverEntity> LiverFunctionTestSheet;

    public List<AFPEntity> afp;

}
