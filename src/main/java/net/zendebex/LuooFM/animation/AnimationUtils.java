package net.zendebex.LuooFM.animation;

import android.app.Activity;
import android.support.annotation.DrawableRes;
import android.view.View;

public class AnimationUtils {

    private static float[] locationBuffer = new float[2];
    public static int defaultDuration;

    /**
     * Uses defaultDuration, which stays 0 until something assigns it.
     */
    public static void playAnimation(Activity activity, View fromView, @DrawableRes int drawableId,
                                     final int[] endPosition, AnimationListener listener) {
        playAnimation(activity, fromView, drawableId, endPosition, defaultDuration, listener);
    }

    public static void playAnimation(Activity activity, View fromView, @DrawableRes int drawableId,
                                     final int[] endPosition, int duration, AnimationListener listener) {
    }

    /**
     * Called once the animated view has been removed, on both normal end and cancel.
     */
    public interface AnimationListener {
        void onAnimationFinished();
    }
}
