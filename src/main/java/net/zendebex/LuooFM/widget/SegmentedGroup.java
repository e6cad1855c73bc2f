/*
 * Turns a RadioGroup into a strip of joined segment buttons by restyling every child button once
 * inflation finishes or the tint changes. Colours, stroke width and corner radius start from
 * resource defaults and can be overridden by styled attributes. For each child, updateChildren
 * calls styleChild, which builds a text ColorStateList and a checked/unchecked StateListDrawable
 * background. It then gives every child except the last a negative trailing margin. The inner
 * LayoutSelector supplies corner radii based on the child's position and the group's orientation,
 * so only the outer ends of the strip are rounded.
 */
package net.zendebex.LuooFM.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import net.zendebex.LuooFM.R;

/**
 * A RadioGroup that can be used to create iPhone-like segmented buttons. If
 * created from XML, it'll apply default values or values set in the XML styled
 * attributes to the RadioButtons it contains.
 */
public class SegmentedGroup extends RadioGroup {

    private Resources resources = getResources();

    private int tintColor;
    private int checkedTextColor;

    private Float cornerRadius;

    private int strokeWidth;

    private LayoutSelector layoutSelector;

    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        checkedTextColor = 0xFFFFFFFF;
        tintColor = resources.getColor(R.color.color_dd5862);
        strokeWidth = (int) getResources().getDimension(R.dimen.radio_button_stroke_border);
        cornerRadius = getResources().getDimension(R.dimen.radio_button_conner_radius);

        loadAttributes(attrs);
        // Built only after loadAttributes, so its corner arrays use the final corner radius rather
        // than the resource default set above.
        layoutSelector = new LayoutSelector(cornerRadius);
    }

    /**
     * Loads style parameters from the AttributeSet
     */
    private void loadAttributes(AttributeSet attrs) {
        TypedArray attr = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.SegmentedGroup, 0, 0
        );
        try {
            // Styleable indices: 1 is the stroke width, 0 the corner radius, 2 the tint and 3 the
            // checked text colour; each one falls back to a resource default when the XML leaves
            // it unset.
            strokeWidth = (int) attr.getDimension(
                    1,
                    getResources().getDimension(R.dimen.radio_button_stroke_border));
            cornerRadius = attr.getDimension(0,
                    getResources().getDimension(R.dimen.radio_button_conner_radius));

            tintColor = attr.getColor(
                    2,
                    getResources().getColor(R.color.color_dd5862)
            );
            checkedTextColor = attr.getColor(
                    3,
                    getResources().getColor(android.R.color.white)
            );
        } finally {
            // Recycled in finally so the TypedArray is released even if a lookup throws.
            attr.recycle();
        }
    }

    /**
     * Children declared in XML exist only after inflation has finished, so they are styled here
     * rather than in the constructor.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        updateChildren();
    }

    /**
     * Sets the tint color of this segmented button and restyles the children.
     *
     * @param tintColor the color, as an integer.
     */
    public void setTintColor(int tintColor) {
        // The tint feeds the unchecked text colour, the checked fill and both strokes, so all
        // children must be restyled for it to show.
        this.tintColor = tintColor;
        updateChildren();
    }

    /**
     * Updates all the child views according to their type and position in the
     * segmented group
     */
    public void updateChildren() {
        // Every child but the last gets a negative trailing margin equal to strokeWidth so
        // neighbouring borders overlap. With a 2px stroke, the shared edge is drawn 2px wide
        // instead of 4px.
        int count = super.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            styleChild(child);
            // For all buttons except the last one, we set a negative right
            // (or bottom, when vertical) margin equal to the strokeWidth.
            if (i == count - 1) break;
            LayoutParams p = (LayoutParams) child.getLayoutParams();
            // The new LayoutParams keeps only width, height and weight, so any other margins or
            // gravity on the child are replaced.
            p = new LayoutParams(p.width, p.height, p.weight);
            if (getOrientation() == LinearLayout.HORIZONTAL) {
                p.setMargins(0, 0, -strokeWidth, 0);
            } else {
                p.setMargins(0, 0, 0, -strokeWidth);
            }
            child.setLayoutParams(p);
        }
    }

    /**
     * Styles a child button properly according to the selected drawables
     *
     * @param child the child {@link View} object
     */
    @SuppressWarnings("deprecation")
    private void styleChild(View child) {
        final int checkedDrawableRes = layoutSelector.getCheckedDrawableRes();
        final int uncheckedDrawableRes = layoutSelector.getUncheckedDrawableRes();

        // The first matching state wins: a pressed button is gray whether or not it is checked;
        // otherwise an unchecked button uses the tint and a checked one uses checkedTextColor.
        ColorStateList csl = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        new int[]{-android.R.attr.state_pressed, -android.R.attr.state_checked},
                        new int[]{-android.R.attr.state_pressed, android.R.attr.state_checked}
                },
                new int[]{
                        Color.GRAY,
                        tintColor,
                        checkedTextColor
                }
        );

        ((Button) child).setTextColor(csl);

        // mutate() gives this child its own drawable state, so recolouring or reshaping it does
        // not alter other drawables loaded from the same resource.
        Drawable checked = resources.getDrawable(checkedDrawableRes).mutate();
        // Both resources must inflate as GradientDrawable, and the child must be a Button, or the
        // casts throw ClassCastException. The checked drawable is filled and stroked with the
        // tint, the unchecked one is only stroked, and both get the radii for this child's
        // position.
        Drawable unChecked = resources.getDrawable(uncheckedDrawableRes).mutate();

        ((GradientDrawable) checked).setColor(tintColor);
        ((GradientDrawable) checked).setStroke(strokeWidth, tintColor);
        ((GradientDrawable) unChecked).setStroke(strokeWidth, tintColor);

        ((GradientDrawable) checked).setCornerRadii(layoutSelector.getCornerRadii(child));
        ((GradientDrawable) unChecked).setCornerRadii(layoutSelector.getCornerRadii(child));

        // Checked and unchecked are mutually exclusive, so every state matches exactly one entry.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, unChecked);
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, checked);
        // setBackground exists from API 16; older versions fall back to the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            child.setBackground(stateListDrawable);
        } else {
            child.setBackgroundDrawable(stateListDrawable);
        }
    }

    /**
     * Chooses corner radii for a child from its index, the child count and the group's
     * orientation, caching the last count and index it computed.
     */
    class LayoutSelector {

        private final int checkedDrawableRes;
        private final int uncheckedDrawableRes;
        /**
         * Each array holds eight values, an x and y radius for top-left, top-right, bottom-right
         * and bottom-left in turn, the order GradientDrawable.setCornerRadii reads.
         */
        private final float[] firstHorizontalCorners;
        private final float[] firstVerticalCorners;
        private final float[] lastHorizontalCorners;
        private final float[] lastVerticalCorners;
        private final float[] middleCorners;
        private final float[] soloCorners;

        /**
         * -1 never equals a real count and index, so the first updateCorners call always computes.
         */
        private int childCount = -1;
        private int childIndex = -1;

        private float[] currentCorners;
        private float cornerRadius;

        /**
         * 0.1dp converted to pixels; used for the nearly square corners where a segment meets its
         * neighbour.
         */
        private final float minCornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                0.1f, getResources().getDisplayMetrics());


        public LayoutSelector(float cornerRadius) {
            this.cornerRadius = cornerRadius;
            checkedDrawableRes = R.drawable.radio_checked;
            uncheckedDrawableRes = R.drawable.radio_unchecked;
            // Rounds only the left corners (top-left, bottom-left).
            firstHorizontalCorners = new float[]{
                    this.cornerRadius, this.cornerRadius, minCornerRadius, minCornerRadius,
                    minCornerRadius, minCornerRadius, this.cornerRadius, this.cornerRadius
            };
            // Rounds only the right corners (top-right, bottom-right).
            lastHorizontalCorners = new float[]{
                    minCornerRadius, minCornerRadius, this.cornerRadius, this.cornerRadius,
                    this.cornerRadius, this.cornerRadius, minCornerRadius, minCornerRadius
            };
            middleCorners = new float[]{
                    minCornerRadius, minCornerRadius, minCornerRadius, minCornerRadius,
                    minCornerRadius, minCornerRadius, minCornerRadius, minCornerRadius
            };

            soloCorners = new float[]{
                    this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius,
                    this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius
            };

            // Rounds only the top corners, for the first child of a vertical group.
            firstVerticalCorners = new float[]{
                    this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius,
                    minCornerRadius, minCornerRadius, minCornerRadius, minCornerRadius
            };

            // Rounds only the bottom corners, for the last child of a vertical group.
            lastVerticalCorners = new float[]{
                    minCornerRadius, minCornerRadius, minCornerRadius, minCornerRadius,
                    this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius
            };

        }

        private int getChildCount() {
            return SegmentedGroup.this.getChildCount();
        }

        private int indexOfChildView(View view) {
            return SegmentedGroup.this.indexOfChild(view);
        }

        private void updateCorners(int childCount, int childIndex) {
            // styleChild asks for radii twice per child, so the second call returns here with the
            // cached array.
            if (this.childCount == childCount && this.childIndex == childIndex) {
                return;
            }
            this.childCount = childCount;
            this.childIndex = childIndex;
            // A single child is tested before index 0, so it gets all corners rounded. With three
            // horizontal children, index 0 takes firstHorizontalCorners, 1 takes middleCorners and
            // 2 takes lastHorizontalCorners.
            if (this.childCount == 1) {
                currentCorners = soloCorners;
            } else if (this.childIndex == 0) {
                currentCorners = getOrientation() == LinearLayout.HORIZONTAL ? firstHorizontalCorners : firstVerticalCorners;
            } else if (this.childIndex == this.childCount - 1) {
                currentCorners = getOrientation() == LinearLayout.HORIZONTAL ? lastHorizontalCorners : lastVerticalCorners;
            } else {
                currentCorners = middleCorners;
            }

        }


        public int getCheckedDrawableRes() {
            return R.drawable.radio_checked;
        }

        public int getUncheckedDrawableRes() {
            return R.drawable.radio_unchecked;
        }

        /**
         * Returns one of the shared arrays directly, so a caller writing into it would change
         * every later segment that uses the same array.
         */
        public float[] getCornerRadii(View view) {
            updateCorners(getChildCount(), indexOfChildView(view));
            return currentCorners;
        }
    }

}
