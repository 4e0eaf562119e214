package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK (no registry serves it; a renderer and a map service): a line on the map.
 */
public class Polyline extends Overlay {
}
