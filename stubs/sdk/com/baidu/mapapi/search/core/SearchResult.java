package com.baidu.mapapi.search.core;

/**
 * Stand-in for the Baidu map SDK, which no registry serves: the outcome of a search.
 */
public class SearchResult {
    public enum ERRORNO { NO_ERROR }

    public ERRORNO error;
}
