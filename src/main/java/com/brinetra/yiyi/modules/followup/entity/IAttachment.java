/*
 * Contract for an attachment's network address, local path, timestamp, MIME type and size; size
 * has a setter but no getter.
 */
package com.brinetra.yiyi.modules.followup.entity;

public interface IAttachment {

    void setNetUrl(String url);

    void setPath(String path);

    void setTimeStamp(long time);

    void setMimeType(String type);

    void setSize(String size);

    String getNetUrl();

    String getPath();

    long getTimeStamp();

    String getMimeType();
}
