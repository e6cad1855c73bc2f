/*
 * Slides a coordinated view up out of sight once the user scrolls down far enough, and slides it
 * back on any upward scroll, driven by CoordinatorLayout's vertical nested-scroll callbacks.
 * onNestedPreScroll adds up scroll deltas in scrollOffset and decides when to call hide or show.
 * The hiding and showing flags stop a second slide of the same kind from starting while one runs.
 * Each slide's cancel callback starts the opposite slide, so cancelling a running slide reverses
 * it.
 */
package net.zendebex.LuooFM.widget.behavior;

import android.animation.Animator;
import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

public class QuickReturnBehavior extends CoordinatorLayout.Behavior<View> {
    /**
     * Sum of vertical deltas since scrolling last changed direction; its sign gives the current
     * direction.
     */
    private int scrollOffset;
    private boolean hiding;
    private boolean showing;
    private static final Interpolator interpolator = new FastOutSlowInInterpolator();

    public QuickReturnBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        // Only react to vertical nested scrolling.
        return (nestedScrollAxes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, final View child, View target, int dx, int dy, int[] consumed) {
        // A reversal cancels any running slide and restarts the sum, so hiding or showing needs
        // travel in one direction only; the cancel also fires the running slide's cancel callback,
        // which starts the opposite slide.
        if ((dy > 0 && scrollOffset < 0)
                || (dy < 0 && scrollOffset > 0)) {
            child.animate().cancel();
            scrollOffset = 0;
        }

        scrollOffset += dy;

        // Hides after more than half the child's height, e.g. height 120 and deltas 40 then 40
        // give offset 80 > 60; any upward movement shows it again.
        if (scrollOffset > child.getHeight() / 2
                && child.getVisibility() == View.VISIBLE && !hiding) {
            hide(child);
        } else if (scrollOffset < 0
                && child.getVisibility() == View.INVISIBLE && !showing) {
            show(child);
        }
    }

    private void hide(final View view) {
        hiding = true;
        // Moves the view up by its full height over 300 ms.
        ViewPropertyAnimator animator = view.animate().translationY(-view.getHeight()).setInterpolator(interpolator).setDuration(300);
        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                hiding = false;

                // INVISIBLE is the hidden state that onNestedPreScroll checks before calling show.
                view.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                hiding = false;

                if (!showing) {
                    show(view);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    private void show(final View view) {
        showing = true;
        ViewPropertyAnimator animator = view.animate().translationY(0).setInterpolator(interpolator).setDuration(300);
        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Made visible before the slide down begins.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                showing = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                showing = false;

                if (!hiding) {
                    hide(view);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }
}
