package com.baidu.mapapi.search.geocode;

/**
 * Stand-in for the Baidu map SDK (no registry serves it; a renderer and a map service): the address at a point (never looked up here).
 */
public class ReverseGeoCodeResult {
}
