package com.baidu.mapapi.search.geocode;

/**
 * Stand-in for the Baidu map SDK's ReverseGeoCodeResult (the SDK can't be had).
 */
public class ReverseGeoCodeResult {
}
