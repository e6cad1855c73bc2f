/*
 * Plays a short fly-to animation: a copy of a drawable is placed over the activity's decor view at
 * a source view's window position, moved and shrunk to a target point, then removed, with an
 * optional finish callback. The shorter overload fills in the shared default duration.
 */
package net.zendebex.LuooFM.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AnimationUtils {

    private static float[] locationBuffer = new float[2];
    /**
     * Duration used by the overload without a duration argument; it stays 0, an animation that
     * ends at once, until something assigns it.
     */
    public static int defaultDuration;
    /**
     * Width of the player bar's wave view, set by the screen that shows it.
     */
    public static int waveWidth;

    public static void playAnimation(Activity activity, View fromView, @DrawableRes int drawableId,
                                     final int[] endPosition, AnimationListener listener) {
        playAnimation(activity, fromView, drawableId, endPosition, defaultDuration, listener);
    }

    public static void playAnimation(Activity activity, View fromView, @DrawableRes int drawableId,
                                     final int[] endPosition, int duration, AnimationListener listener) {
        // A copy of the drawable flies in the window's top layer from fromView to endPosition,
        // shrinking on the way, and is removed at the end.
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        final ImageView flyer = new ImageView(activity);
        flyer.setImageResource(drawableId);
        int[] start = new int[2];
        fromView.getLocationInWindow(start);
        root.addView(flyer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        flyer.setX(start[0]);
        flyer.setY(start[1]);
        // x and y place the flyer's top-left corner, so endPosition is in the decor view's
        // coordinates; the 0.3 scale works around the view's default centre pivot, so the shrunken
        // image ends centred in that box.
        flyer.animate().x(endPosition[0]).y(endPosition[1]).scaleX(0.3f).scaleY(0.3f).setDuration(duration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        root.removeView(flyer);
                        if (listener != null) {
                            listener.onAnimationFinished();
                        }
                    }
                }).start();
    }

    public interface AnimationListener {
        void onAnimationFinished();
    }
}
