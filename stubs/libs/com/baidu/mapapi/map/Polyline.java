package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's Polyline (the SDK can't be had).
 */
public class Polyline extends Overlay {
}
