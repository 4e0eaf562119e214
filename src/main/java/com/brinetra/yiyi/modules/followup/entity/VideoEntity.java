/*
 * Holds video type, paths, cover links and size as plain strings, without implementing
 * IAttachment.
 */
package com.brinetra.yiyi.modules.followup.entity;

public class VideoEntity {
    public String checkVedioType;
    public String local;
    public String checkVedio;

    public String coverUrl;
    public String coverLocalUrl;

    public String checkVedioSize;
}
