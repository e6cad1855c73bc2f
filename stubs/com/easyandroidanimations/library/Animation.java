// Stand-in for EasyAndroidAnimations' Animation: an animation on one view, telling a listener when it ends.
package com.easyandroidanimations.library;

import android.view.View;

public abstract class Animation {
    protected final View view;
    protected AnimationListener listener;
    protected long duration = 500;

    protected Animation(View view) {
        this.view = view;
    }

    /** animate */
    public abstract void animate();

    public Animation setListener(AnimationListener listener) {
        this.listener = listener;
        return this;
    }

    protected void ended() {
        if (listener != null) listener.onAnimationEnd(this);
    }
}
