package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu map SDK, which no registry serves: the result of a place search.
 */
public class GeoCodeResult extends SearchResult {
}
