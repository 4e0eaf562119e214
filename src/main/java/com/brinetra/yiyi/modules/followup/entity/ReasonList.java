/*
 * Wraps a list of CommonResponse options in the optionList field.
 */
package com.brinetra.yiyi.modules.followup.entity;

import java.util.List;

public class ReasonList {
    public List<CommonResponse> optionList;
}
