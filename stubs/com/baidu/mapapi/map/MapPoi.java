// Stand-in for Baidu's MapPoi: a point of interest tapped on the map (none are drawn here).
package com.baidu.mapapi.map;

public class MapPoi {
}
