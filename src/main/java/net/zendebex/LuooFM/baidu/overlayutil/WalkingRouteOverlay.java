/*
 * Draws a walking route in the ARGB colour 0xAA4CAF50, partly transparent; subclasses still supply
 * the start and end icons.
 */
package net.zendebex.LuooFM.baidu.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.WalkingRouteLine;

/**
 * A walking route, drawn in green.
 */
public abstract class WalkingRouteOverlay extends RouteOverlay<WalkingRouteLine> {

    public WalkingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap, 0xAA4CAF50);
    }
}
