/*
 * Draws a driving route in the ARGB colour 0xAA3A7BD5, partly transparent; subclasses still supply
 * the start and end icons.
 */
package net.zendebex.LuooFM.baidu.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.DrivingRouteLine;

/**
 * A driving route, drawn in blue.
 */
public abstract class DrivingRouteOverlay extends RouteOverlay<DrivingRouteLine> {

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap, 0xAA3A7BD5);
    }
}
