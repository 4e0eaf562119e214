package com.megvii.licensemanager;

import android.content.Context;

/**
 * Stand-in for Megvii's licence client. Megvii's licence server can't be had, and this stand-in
 * always refuses: no licence is ever granted, so each SDK's cached licence stays empty.
 */
public class Manager {

    public Manager(Context context) {
    }

    public void registerLicenseManager(ILicenseManager licenseManager) {
    }

    public void takeLicenseFromNetwork(String uuid) {
    }
}
