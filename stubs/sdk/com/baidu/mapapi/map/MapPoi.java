package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK, which no registry serves: a point of interest on the map; the
 * stand-in shows none.
 */
public class MapPoi {
}
