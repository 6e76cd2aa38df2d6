// Stand-in for the Baidu Map SDK's SearchResult (not served by any registry here): the base of
// search results, with an error code and a numeric status (0 when there is no error).
package com.baidu.mapapi.search.core;

public class SearchResult {
    public ERRORNO error;
    public int status;

    protected SearchResult(ERRORNO error) {
        this.error = error;
        this.status = error.ordinal();
    }

    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND, SEARCH_OPTION_ERROR
    }
}
