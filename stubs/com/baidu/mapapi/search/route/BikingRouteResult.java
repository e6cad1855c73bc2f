// Stand-in for Baidu's BikingRouteResult: the answer to a route search of that kind (never made by this app).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class BikingRouteResult extends SearchResult {
    public BikingRouteResult(ERRORNO error) {
        super(error);
    }
}
