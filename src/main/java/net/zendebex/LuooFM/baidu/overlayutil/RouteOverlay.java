/*
 * Draws one route line on a Baidu map as a polyline through its points plus start and end markers,
 * and can frame the map on it. setData must come before addToMap or zoomToSpan, since both read
 * the line. Each drawn overlay is kept in a list so that removeFromMap, and the next addToMap, can
 * take them off again.
 */
package net.zendebex.LuooFM.baidu.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a route on a map: its path as one line, plus the start and end icons the subclass gives.
 */
public abstract class RouteOverlay<L extends RouteLine<? extends RouteStep>> implements BaiduMap.OnMarkerClickListener {

    private final BaiduMap baiduMap;
    private final int color;
    /**
     * What addToMap last put on the map, emptied by removeFromMap.
     */
    private final List<Overlay> overlays = new ArrayList<>();
    private L line;

    RouteOverlay(BaiduMap baiduMap, int color) {
        this.baiduMap = baiduMap;
        this.color = color;
    }

    public void setData(L line) {
        this.line = line;
    }

    public abstract BitmapDescriptor getStartIcon();

    public abstract BitmapDescriptor getEndIcon();

    private List<LatLng> getPoints() {
        // Starts at the starting node, then adds every step's way points in order, then the
        // terminal, so the line runs from end to end.
        List<LatLng> points = new ArrayList<>();
        points.add(line.getStarting().getLocation());
        for (RouteStep step : line.getAllStep()) {
            points.addAll(step.getWayPoints());
        }
        points.add(line.getTerminal().getLocation());
        return points;
    }

    /**
     * Replaces what this overlay drew before.
     */
    public void addToMap() {
        // Removing first stops repeated calls from stacking copies of the route.
        removeFromMap();
        // The line is 10 wide, in the colour given by the subclass.
        overlays.add(baiduMap.addOverlay(new PolylineOptions().points(getPoints()).width(10).color(color)));
        overlays.add(baiduMap.addOverlay(new MarkerOptions().position(line.getStarting().getLocation()).icon(getStartIcon())));
        overlays.add(baiduMap.addOverlay(new MarkerOptions().position(line.getTerminal().getLocation()).icon(getEndIcon())));
    }

    public void removeFromMap() {
        for (Overlay overlay : overlays) {
            overlay.remove();
        }
        overlays.clear();
    }

    /**
     * Moves and zooms the map so the whole route shows.
     */
    public void zoomToSpan() {
        // Uses the same points as the line, so the bounds cover the whole drawn path.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : getPoints()) {
            builder.include(point);
        }
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    /**
     * Marker taps are left to the map.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the tap unconsumed.
        return false;
    }
}
