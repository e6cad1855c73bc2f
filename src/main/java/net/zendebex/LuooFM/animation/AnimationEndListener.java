/*
 * Animator listener that, when an animation ends or is cancelled, removes the animated image view
 * from its container and calls the optional finish callback once.
 */
package net.zendebex.LuooFM.animation;

import android.animation.Animator;
import android.view.ViewGroup;
import android.widget.ImageView;

// Removes the animated view from its container and notifies the listener
final class AnimationEndListener implements Animator.AnimatorListener {

    ViewGroup container;
    ImageView imageView;
    AnimationUtils.AnimationListener listener;
    /**
     * Set on cancel so that the end callback Animator delivers after a cancel skips a second
     * removal and notification; it is then cleared so the listener can be reused.
     */
    private boolean cancelled;

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (cancelled) {
            cancelled = false;
            return;
        }
        container.removeView(imageView);
        if (listener != null)
            listener.onAnimationFinished();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
        container.removeView(imageView);
        if (listener != null)
            listener.onAnimationFinished();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

}
