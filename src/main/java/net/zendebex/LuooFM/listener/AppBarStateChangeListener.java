/*
 * Abstract AppBarLayout offset listener with a four-value State enum that starts at IDLE;
 * subclasses implement onOffsetChanged.
 */
package net.zendebex.LuooFM.listener;

import android.support.design.widget.AppBarLayout;

public abstract class AppBarStateChangeListener implements
		AppBarLayout.OnOffsetChangedListener {
	public enum State {
		EXPANDED, COLLAPSED, IDLE, SCROLLING
	}

	private State state = State.IDLE;

}
