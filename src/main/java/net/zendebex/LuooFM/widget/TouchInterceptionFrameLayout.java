/*
 * Lets a listener take a gesture away from the child views partway through and hand it back. The
 * layout asks the listener on each DOWN and MOVE. While the layout holds the gesture, the listener
 * receives down, move and up callbacks with offsets from a reference point. When the layout gives
 * the gesture up, it forwards events to children by hand. Children get a CANCEL when a take-over
 * starts. They get a copy of the saved DOWN, moved to the current point, before events resume, so
 * each child still sees a coherent sequence. The boolean fields carry this hand-over state between
 * the intercept and touch methods.
 */
package net.zendebex.LuooFM.widget;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class TouchInterceptionFrameLayout extends FrameLayout {

    /**
     * Last answer from the listener's onInterceptMotionEvent, which later events consult.
     */
    private boolean intercepting;
    private PointF downPoint;
    /**
     * True once the listener has had onDownMotionEvent for the current take-over, so it gets
     * exactly one per take-over.
     */
    private boolean moveStarted;
    private TouchInterceptionListener listener;
    /**
     * Copy of the gesture's DOWN, replayed to children or the listener at a later position. The
     * framework reuses the original event object after dispatch, so a copy is kept.
     */
    private MotionEvent downEvent;
    /**
     * True once children have received an ending event (CANCEL or UP) for the current stretch,
     * which keeps them from getting a second one.
     */
    private boolean upDispatched;
    /**
     * True when children must receive a replayed DOWN before their next event.
     */
    private boolean downPending;

    public TouchInterceptionFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchInterceptionFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollInterceptionListener(TouchInterceptionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Without a listener the layout never intercepts and acts like a plain FrameLayout.
        if (listener != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downPoint = new PointF(ev.getX(), ev.getY());
                    downEvent = MotionEvent.obtainNoHistory(ev);
                    downPending = true;
                    intercepting = listener.onInterceptMotionEvent(ev, false, 0, 0);
                    // If the listener takes the gesture at DOWN, the listener already has its down
                    // event, so no synthetic one is needed at the first move.
                    moveStarted = intercepting;
                    upDispatched = false;
                    return intercepting;

                case MotionEvent.ACTION_MOVE:
                    if (downPoint == null) {
                        downPoint = new PointF(ev.getX(), ev.getY());
                    }
                    // Offsets are from the DOWN point: a DOWN at y = 200 and a MOVE at y = 260
                    // give diffY = 60.
                    float diffX = ev.getX() - downPoint.x;
                    float diffY = ev.getY() - downPoint.y;
                    intercepting = listener.onInterceptMotionEvent(ev, true, diffX, diffY);
                    return intercepting;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener != null) {
            float diffX, diffY;

            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // The listener and the children both get this DOWN, so children can still show
                    // a pressed state under an intercepted gesture.
                    if (intercepting) {
                        listener.onDownMotionEvent(event);
                        dispatchEvents(event);
                        return true;
                    }
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    moveStarted = false;

                    if (intercepting) {
                        listener.onUpMotionEvent(event);
                    }
                    // Children get one ending event. If a DOWN is still pending, they get it
                    // first, moved to the up point, so a release after a take-over still reaches
                    // them as a full press and release.
                    if (!upDispatched) {
                        upDispatched = true;

                        if (downPending) {
                            downPending = false;
                            MotionEvent downEvent2 = MotionEvent.obtainNoHistory(downEvent);
                            downEvent2.setLocation(event.getX(), event.getY());
                            dispatchEvents(event, downEvent2);
                        } else {
                            dispatchEvents(event);
                        }
                    }
                    return true;

                case MotionEvent.ACTION_MOVE:
                    if (downPoint == null) {
                        downPoint = new PointF(event.getX(), event.getY());
                    }

                    diffX = event.getX() - downPoint.x;
                    diffY = event.getY() - downPoint.y;
                    // The listener is asked again on every move, so control can pass to or from
                    // the children at any point in the gesture.
                    intercepting = listener.onInterceptMotionEvent(event, true, diffX, diffY);
                    if (intercepting) {
                        // On the first intercepted move, the listener gets a synthetic DOWN at the
                        // current point and the reference resets. A take-over at y = 260 followed
                        // by a move to y = 270 then reports diffY = 10 instead of 70.
                        if (!moveStarted) {
                            moveStarted = true;
                            MotionEvent downEvent2 = MotionEvent.obtainNoHistory(downEvent);
                            downEvent2.setLocation(event.getX(), event.getY());
                            listener.onDownMotionEvent(downEvent2);
                            downPoint = new PointF(event.getX(), event.getY());
                            diffX = diffY = 0;
                        }

                        if (!upDispatched) {
                            upDispatched = true;
                            // A single CANCEL tells the children they have lost the gesture.
                            dispatchEvents(copyWithAction(event, MotionEvent.ACTION_CANCEL));
                        }

                        listener.onMoveMotionEvent(event, diffX, diffY);
                        // Marks that children will need a fresh DOWN if the listener hands the
                        // gesture back.
                        downPending = true;
                        return true;
                    } else {
                        if (downPending) {
                            downPending = false;
                            MotionEvent downEvent2 = MotionEvent.obtainNoHistory(downEvent);
                            downEvent2.setLocation(event.getX(), event.getY());
                            dispatchEvents(event, downEvent2);
                        } else {
                            try {
                                dispatchEvents(event);
                            } catch (Exception e) {
                                throw e;
                            }
                        }
                        // Clearing these flags means a later take-over in the same gesture again
                        // sends the listener a synthetic DOWN and the children a CANCEL.
                        moveStarted = false;
                        upDispatched = false;
                    }
                    break;
            }
        }

        return super.onTouchEvent(event);
    }

    private MotionEvent copyWithAction(MotionEvent event, int action) {
        MotionEvent e = MotionEvent.obtainNoHistory(event);
        e.setAction(action);
        return e;
    }

    /**
     * Walks children from the last added (drawn on top) to the first. It hit-tests each child with
     * the main event's position. It shifts the extra events and then the main one into the child's
     * coordinates by subtracting its left and top, so a child at top = 100 sees y = 150 as y = 50.
     * It stops at the first child that accepts any of them.
     */
    private void dispatchEvents(MotionEvent ev, MotionEvent... others) {
        if (ev == null) {
            return;
        }

        for (int i = getChildCount() - 1; i >= 0; i--) {
            View childAt = getChildAt(i);
            if (childAt == null) {
                continue;
            }

            Rect outRect = new Rect();
            childAt.getHitRect(outRect);
            MotionEvent e = MotionEvent.obtainNoHistory(ev);
            if (outRect.contains((int) e.getX(), (int) e.getY())) {
                float transX = -childAt.getLeft();
                float transY = -childAt.getTop();
                boolean r = false;

                if (others != null) {
                    for (MotionEvent d : others) {
                        if (d == null) {
                            continue;
                        }
                        MotionEvent e2 = MotionEvent.obtainNoHistory(d);
                        e2.offsetLocation(transX, transY);
                        r |= childAt.dispatchTouchEvent(e2);
                    }
                }

                e.offsetLocation(transX, transY);
                r |= childAt.dispatchTouchEvent(e);

                if (r) {
                    break;
                }
            }
        }
    }

    public interface TouchInterceptionListener {
        /**
         * Called with moving false and zero offsets on DOWN. A true return makes the layout take
         * over the gesture.
         */
        boolean onInterceptMotionEvent(MotionEvent ev, boolean moving, float diffX, float diffY);

        void onDownMotionEvent(MotionEvent ev);

        void onMoveMotionEvent(MotionEvent ev, float diffX, float diffY);

        void onUpMotionEvent(MotionEvent ev);
    }
}
