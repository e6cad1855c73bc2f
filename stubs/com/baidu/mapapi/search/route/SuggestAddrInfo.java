// Stand-in for Baidu's SuggestAddrInfo: suggestions for an ambiguous route address (none are given here).
package com.baidu.mapapi.search.route;

public class SuggestAddrInfo {
}
