/*
 * Maps IAttachment onto the LiverFunctionTestSheet-prefixed fields for a liver function test sheet
 * attachment, mirroring CtEntity field for field. getPath resolves one location from local, url or
 * the network address, and equals builds on that result. Equality therefore follows whichever of
 * the three wins, not the fields one by one.
 */
package com.brinetra.yiyi.modules.followup.entity;

import android.text.TextUtils;

public class LiverEntity implements IAttachment {
    /**
     * LiverFunctionTestSheet is the address stored by setNetUrl; url is a separate field that
     * getPath checks ahead of it.
     */
    public String LiverFunctionTestSheet;
    public String url;
    /**
     * A long timestamp that stays 0 until setTimeStamp is called.
     */
    public long LiverFunctionTestSheetTime;
    public String LiverFunctionTestSheetSize;
    public String LiverFunctionTestSheetType;
    public String local;


    @Override
    public void setNetUrl(String netUrl) {
        LiverFunctionTestSheet = netUrl;
    }

    @Override
    public void setPath(String local) {
        this.local = local;
    }

    @Override
    public void setTimeStamp(long timeStamp) {
        LiverFunctionTestSheetTime = timeStamp;
    }

    @Override
    public void setMimeType(String mimeType) {
        this.LiverFunctionTestSheetType = mimeType;
    }

    @Override
    public void setSize(String size) {
        this.LiverFunctionTestSheetSize = size;
    }

    @Override
    public String getNetUrl() {
        return LiverFunctionTestSheet;
    }

    @Override
    public String getPath() {
        // As in CtEntity, the fallback is url, then the LiverFunctionTestSheet value that setNetUrl
        // sets.
        return TextUtils.isEmpty(local) ? (TextUtils.isEmpty(url) ? LiverFunctionTestSheet : url) : local;
    }

    @Override
    public long getTimeStamp() {
        return LiverFunctionTestSheetTime;
    }

    @Override
    public String getMimeType() {
        return LiverFunctionTestSheetType;
    }

    /**
     * Two LiverEntity objects are equal when their paths match. Any other type gets the identity
     * comparison from Object.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof LiverEntity) {
            // TextUtils.equals treats two nulls as equal, so two entities with nothing set compare
            // equal. Two with empty local and the same url also compare equal even when their
            // network addresses differ.
            return TextUtils.equals(((LiverEntity) obj).getPath(), getPath());
        }
        return super.equals(obj);
    }
}
