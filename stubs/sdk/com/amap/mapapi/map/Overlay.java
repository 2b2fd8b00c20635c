package com.amap.mapapi.map;

/** Stand-in for a layer on a map of the older AMap SDK (MainActivity only). */
public class Overlay {
}
