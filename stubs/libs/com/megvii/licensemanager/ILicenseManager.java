package com.megvii.licensemanager;

/**
 * Stand-in for Megvii's licence holder of one SDK (no registry serves Megvii's SDKs).
 */
public interface ILicenseManager {

    long checkCachedLicense();
}
