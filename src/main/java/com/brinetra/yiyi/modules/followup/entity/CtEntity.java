/*
 * Maps IAttachment onto ct-prefixed fields for a CT report attachment and defines equality by the
 * resolved path. Because equals compares getPath results, two entities with empty local and the
 * same url are equal even when their ctReport values differ.
 */
package com.brinetra.yiyi.modules.followup.entity;

import android.text.TextUtils;

public class CtEntity implements IAttachment {
    /**
     * ctReport holds the address given to setNetUrl; url is a separate field that getPath checks
     * before it.
     */
    public String ctReport;
    public String url;

    public String ctSize;

    public long ctTime;

    public String ctType;

    public String local;

    @Override
    public void setNetUrl(String netUrl) {
        ctReport = netUrl;
    }

    @Override
    public void setPath(String local) {
        this.local = local;
    }

    @Override
    public void setTimeStamp(long timeStamp) {
        ctTime = timeStamp;
    }

    @Override
    public void setMimeType(String mimeType) {
        this.ctType = mimeType;
    }

    @Override
    public void setSize(String size) {
        this.ctSize = size;
    }

    @Override
    public String getNetUrl() {
        return ctReport;
    }

    @Override
    public String getPath() {
        // If local is null or empty, this falls back to url (the thumbnail link), then to the
        // network address set through setNetUrl.
        return TextUtils.isEmpty(local) ? (TextUtils.isEmpty(url) ? ctReport : url) : local;
    }

    @Override
    public long getTimeStamp() {
        return ctTime;
    }

    @Override
    public String getMimeType() {
        return ctType;
    }

    @Override
    public boolean equals(Object obj) {
        // Only another CtEntity is compared by path; anything else, including null, goes to Object
        // identity, which gives false for null.
        if (obj instanceof CtEntity) {
            return TextUtils.equals(((CtEntity) obj).getPath(), getPath());
        }
        return super.equals(obj);
    }
}
