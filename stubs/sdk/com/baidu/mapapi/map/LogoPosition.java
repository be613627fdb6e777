package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK, which no registry serves: where the map's logo sits; the
 * stand-in draws no logo.
 */
public enum LogoPosition {
    logoPostionleftBottom
}
