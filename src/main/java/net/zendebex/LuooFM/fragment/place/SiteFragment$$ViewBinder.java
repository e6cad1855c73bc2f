/*
 * Fills the fragment's list and status-view fields from an inflated view, failing when a required
 * id is missing. unbind sets both fields back to null so the fragment holds no view references
 * after release.
 */
package net.zendebex.LuooFM.fragment.place;

import net.zendebex.LuooFM.R;

public class SiteFragment$$ViewBinder<T extends net.zendebex.LuooFM.fragment.place.SiteFragment> implements butterknife.ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
		target.rvContentMain = finder.castView(finder.findRequiredView(source, R.id.rv_content_main, "field 'rvContentMain'"), R.id.rv_content_main, "field 'rvContentMain'");
		target.statusView = finder.castView(finder.findRequiredView(source, R.id.statusView, "field 'statusView'"), R.id.statusView, "field 'statusView'");
	}

	@Override
	public void unbind(T target) {
		target.rvContentMain = null;
		target.statusView = null;
	}
}
