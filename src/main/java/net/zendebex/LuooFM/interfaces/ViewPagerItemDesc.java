/*
 * Getters a pager item exposes: a Cover plus four strings for title, subtitle, description and
 * image URL.
 */
package net.zendebex.LuooFM.interfaces;

import net.zendebex.LuooFM.entity.Cover;

/**
 * ViewPager描述接口
 */
public interface ViewPagerItemDesc {

	Cover getCover();

	String getTitle();

	String getSubtitle();

	String getDescription();

	String getImageUrl();
}
