// Stand-in for SwipeStack: stacks an adapter's views; the top card is dragged off left or right and the next comes up.
package link.fls.swipestack;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

public class SwipeStack extends FrameLayout {
    private static final int STACK_SIZE = 3;

    private BaseAdapter adapter;
    private SwipeStackListener listener;
    private SwipeProgressListener progressListener;
    private int currentPosition;
    private View topView;
    private float downX;
    private boolean dragging;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillStack();
        }
    };

    public SwipeStack(Context context) {
        this(context, null);
    }

    public SwipeStack(Context context, AttributeSet attrs) {
        // None of SwipeStack's own layout attributes (stack size, spacing, rotation, opacity,
        // allowed swipe directions and the like) are read, so the stack size stays 3, the tilt is
        // fixed at 15 degrees and cards lie exactly on top of one another; the library reads these
        // from the attributes and offsets and scales the lower cards.
        super(context, attrs);
    }

    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        currentPosition = 0;
        fillStack();
    }

    public void setListener(SwipeStackListener listener) {
        this.listener = listener;
    }

    public void setSwipeProgressListener(SwipeProgressListener listener) {
        this.progressListener = listener;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /** resetStack: back to the first card */
    public void resetStack() {
        currentPosition = 0;
        fillStack();
    }

    private void fillStack() {
        removeAllViews();
        topView = null;
        if (adapter == null) return;
        int end = Math.min(adapter.getCount(), currentPosition + STACK_SIZE);
        // lower cards first, so the current card is drawn on top
        for (int i = end - 1; i >= currentPosition; i--) {
            View card = adapter.getView(i, null, this);
            addView(card);
            topView = card;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && topView != null) {
            return Math.abs(ev.getRawX() - downX) > 20;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (topView == null) return false;
        float dx = ev.getRawX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = true;
                    if (progressListener != null) progressListener.onSwipeStart(currentPosition);
                }
                topView.setTranslationX(dx);
                topView.setRotation(dx / getWidth() * 15);
                if (progressListener != null && getWidth() > 0) {
                    progressListener.onSwipeProgress(currentPosition, Math.max(-1f, Math.min(1f, dx / getWidth())));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean out = Math.abs(dx) > getWidth() / 3f;
                if (dragging && progressListener != null) progressListener.onSwipeEnd(currentPosition);
                dragging = false;
                if (out) {
                    swipeOut(dx < 0);
                } else {
                    topView.animate().translationX(0).rotation(0).setDuration(200);
                }
                return true;
        }
        return false;
    }

    private void swipeOut(final boolean left) {
        final int position = currentPosition;
        topView.animate().translationX(left ? -getWidth() * 1.5f : getWidth() * 1.5f).setDuration(200)
                .withEndAction(() -> {
                    currentPosition = position + 1;
                    fillStack();
                    if (listener != null) {
                        if (left) listener.onViewSwipedToLeft(position);
                        else listener.onViewSwipedToRight(position);
                        if (currentPosition >= adapter.getCount()) listener.onStackEmpty();
                    }
                });
    }

    public interface SwipeStackListener {
        /** swiped to the left */
        void onViewSwipedToLeft(int position);

        /** swiped to the right */
        void onViewSwipedToRight(int position);

        void onStackEmpty();
    }

    public interface SwipeProgressListener {
        /** swipe started */
        void onSwipeStart(int position);

        void onSwipeProgress(int position, float progress);

        /** swipe ended */
        void onSwipeEnd(int position);
    }
}
