/*
 * Stores one AFP attachment and exposes it through IAttachment by mapping the interface setters
 * and getters onto the afp-prefixed public fields.
 */
package com.brinetra.yiyi.modules.followup.entity;

import android.text.TextUtils;

public class AFPEntity implements IAttachment {
    public String afp;

    public String afpType;

    public long afpTime;

    public String afpSize;

    public String local;

    @Override
    public void setNetUrl(String netUrl) {
        // The network address goes into afp, which getPath also returns when no local path is set.
        afp = netUrl;
    }

    @Override
    public void setPath(String local) {
        this.local = local;
    }

    @Override
    public void setTimeStamp(long timeStamp) {
        afpTime = timeStamp;
    }

    @Override
    public void setMimeType(String mimeType) {
        this.afpType = mimeType;
    }

    @Override
    public void setSize(String size) {
        this.afpSize = size;
    }

    @Override
    public String getNetUrl() {
        return afp;
    }

    @Override
    public String getPath() {
        // A null or empty local falls back to afp. For example, local "" with afp set returns the
        // network address, and if both are unset the result is afp's null.
        return TextUtils.isEmpty(local) ? getNetUrl() : local;
    }

    @Override
    public long getTimeStamp() {
        return afpTime;
    }

    @Override
    public String getMimeType() {
        return afpType;
    }

}
