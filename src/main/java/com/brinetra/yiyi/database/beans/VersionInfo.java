/*
 * Plain holder for the result of the update check; each field has a matching getter. isMustUpdate
 * stays 0, meaning not required, when the value is absent.
 */
package com.brinetra.yiyi.database.beans;

/**
 * The newest app version: its dotted number, what it brings, where to get it and whether the
 * update is required (1).
 */
public class VersionInfo {
    public String version;
    public String info;
    public String url;
    public int isMustUpdate;

    public String getVersion() {
        return version;
    }

    public String getInfo() {
        return info;
    }

    public String getUrl() {
        return url;
    }

    public int getIsMustUpdate() {
        return isMustUpdate;
    }
}
