package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK (no registry serves it; a renderer and a map service): what to draw.
 */
public abstract class OverlayOptions {

    abstract Overlay create();
}
