package com.baidu.mapapi.search.core;

/**
 * Plain stand-in for the Baidu Map SDK's SearchResult: the base of every search answer, with its
 * error code (NO_ERROR when the search found something).
 */
public class SearchResult {
    public ERRORNO error;

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public SearchResult(ERRORNO error) {
        this.error = error;
    }
}
