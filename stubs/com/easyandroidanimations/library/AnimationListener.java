// Stand-in for EasyAndroidAnimations' AnimationListener: told when an animation ends.
package com.easyandroidanimations.library;

public interface AnimationListener {
    /** onAnimationEnd */
    void onAnimationEnd(Animation animation);
}
