// Stand-in for HighLight: dims the screen over an anchor view, leaves the target views clear, shows tip layouts beside them, removes itself on click.
package zhy.com.highlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the highlight through chained setters, then show() adds one full-size overlay to the
 * anchor ViewGroup, which defaults to the activity's content view. Each target is a view or a view
 * id, a tip layout id and a position callback. The overlay paints a translucent mask outside each
 * target's rectangle, measured relative to the anchor and widened vertically by verticalOffset.
 * Each tip is inflated and placed using the margins its callback fills in, and margins left as NaN
 * are not applied. On a touch down, the overlay is removed when autoRemove is set, and then the
 * click callback runs. The intercept flag decides whether the touch is consumed. Calling show()
 * again while the overlay is up does nothing.
 */
public class HighLight {
    private final Context context;
    private View anchor;
    private int verticalOffset;
    private boolean intercept = true;
    private boolean autoRemove = true;
    private OnClickCallback clickCallback;
    private final List<Object[]> targets = new ArrayList<>();
    private FrameLayout overlay;

    public HighLight(Context context) {
        this.context = context;
    }

    /** anchor: the view the overlay covers (default: the activity's content view) */
    public HighLight anchor(View anchor) {
        this.anchor = anchor;
        return this;
    }

    /** extra px added above and below each highlighted area */
    public HighLight verticalOffset(int verticalOffset) {
        this.verticalOffset = verticalOffset;
        return this;
    }

    /** intercept: whether the overlay keeps touches from the views below */
    public HighLight intercept(boolean intercept) {
        this.intercept = intercept;
        return this;
    }

    /** addHighLight by view id */
    public HighLight addHighLight(int viewId, int tipLayoutId, OnPosCallback callback) {
        targets.add(new Object[]{viewId, tipLayoutId, callback});
        return this;
    }

    /** addHighLight by view */
    public HighLight addHighLight(View view, int tipLayoutId, OnPosCallback callback) {
        targets.add(new Object[]{view, tipLayoutId, callback});
        return this;
    }

    /** autoRemove: remove on click */
    public HighLight autoRemove(boolean autoRemove) {
        this.autoRemove = autoRemove;
        return this;
    }

    public HighLight setClickCallback(OnClickCallback callback) {
        this.clickCallback = callback;
        return this;
    }

    /** show */
    public HighLight show() {
        if (anchor == null) anchor = ((Activity) context).findViewById(android.R.id.content);
        if (!(anchor instanceof ViewGroup) || overlay != null) return this;
        final ViewGroup parent = (ViewGroup) anchor;
        final List<RectF> rects = new ArrayList<>();
        final Paint mask = new Paint();
        mask.setColor(0xCC000000);
        overlay = new FrameLayout(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                float w = getWidth(), h = getHeight();
                if (rects.isEmpty()) canvas.drawRect(0, 0, w, h, mask);
                for (RectF r : rects) {
                    canvas.drawRect(0, 0, w, r.top, mask);
                    canvas.drawRect(0, r.bottom, w, h, mask);
                    canvas.drawRect(0, r.top, r.left, r.bottom, mask);
                    canvas.drawRect(r.right, r.top, w, r.bottom, mask);
                }
            }
        };
        overlay.setWillNotDraw(false);
        int[] origin = new int[2];
        parent.getLocationInWindow(origin);
        for (Object[] t : targets) {
            View view = t[0] instanceof View ? (View) t[0] : ((Activity) context).findViewById((Integer) t[0]);
            if (view == null) continue;
            int[] loc = new int[2];
            view.getLocationInWindow(loc);
            RectF rect = new RectF(loc[0] - origin[0], loc[1] - origin[1] - verticalOffset,
                    loc[0] - origin[0] + view.getWidth(), loc[1] - origin[1] + view.getHeight() + verticalOffset);
            rects.add(rect);
            MarginInfo margins = new MarginInfo();
            ((OnPosCallback) t[2]).getPos(parent.getWidth() - rect.right, parent.getHeight() - rect.bottom, rect, margins);
            View tip = LayoutInflater.from(context).inflate((Integer) t[1], overlay, false);
            overlay.addView(tip, margins.params());
        }
        overlay.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                if (autoRemove) remove();
                if (clickCallback != null) clickCallback.onClick();
            }
            return intercept;
        });
        parent.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    private void remove() {
        if (overlay != null && overlay.getParent() != null) ((ViewGroup) overlay.getParent()).removeView(overlay);
        overlay = null;
    }

    /** Where a tip goes: topMargin, leftMargin, rightMargin, bottomMargin, in px; unset ones are not used. */
    public static class MarginInfo {
        public float topMargin = Float.NaN;
        public float leftMargin = Float.NaN;
        public float rightMargin = Float.NaN;
        public float bottomMargin = Float.NaN;

        FrameLayout.LayoutParams params() {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = (Float.isNaN(topMargin) && !Float.isNaN(bottomMargin) ? Gravity.BOTTOM : Gravity.TOP)
                    | (Float.isNaN(leftMargin) && !Float.isNaN(rightMargin) ? Gravity.RIGHT : Gravity.LEFT);
            if (!Float.isNaN(topMargin)) lp.topMargin = (int) topMargin;
            if (!Float.isNaN(leftMargin)) lp.leftMargin = (int) leftMargin;
            if (!Float.isNaN(rightMargin)) lp.rightMargin = (int) rightMargin;
            if (!Float.isNaN(bottomMargin)) lp.bottomMargin = (int) bottomMargin;
            return lp;
        }
    }

    public interface OnPosCallback {
        /** getPos: space right and below the highlighted area, the area itself, and the tip's margins to fill */
        void getPos(float rightMargin, float bottomMargin, RectF rectF, MarginInfo marginInfo);
    }

    public interface OnClickCallback {
        void onClick();
    }
}
