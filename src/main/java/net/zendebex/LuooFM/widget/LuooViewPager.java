/*
 * A compound layout that pairs a header row with a ViewPager and configures both from styleable
 * XML attributes. The header holds a title, an optional icon and a right-hand title. Each
 * constructor reads the attributes into fields, then inflates the layout into this view and
 * applies those values. As a result, the child views exist only once construction finishes.
 * Callers supply the adapter, page listeners and click handlers through setters that forward to
 * the inflated children.
 */
package net.zendebex.LuooFM.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.StringRes;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.listener.LuooViewPagerOnPageChangeListener;

/**
 * 带标题栏的 ViewPager 组合控件
 */
public class LuooViewPager extends RelativeLayout {

    /**
     * Looked up from the inflated layout, so these stay null until inflateViews runs.
     */
    private TextView titleView;
    private ImageView titleIconView;
    private TextView rightTitleView;
    private ViewPager contentPager;

    /*
    attrs
     */
    private String title;
    /**
     * Stays null when the attribute is absent, which leaves the icon view with no image.
     */
    private Drawable titleIcon;
    private int titleColor;
    private float titleSize;
    private String rightTitle;
    private int rightTitleColor;
    private float rightTitleSize;
    /**
     * Pixel height for the pager; a value of zero or less keeps the height given in the layout
     * file.
     */
    private float contentHeight;

    public void setPageChangeListener(LuooViewPagerOnPageChangeListener pageChangeListener) {
        // Adds rather than replaces, so each call registers one more listener.
        this.contentPager.addOnPageChangeListener(pageChangeListener);
    }

    public ViewPager getViewPager () {
        return contentPager;
    }

    public LuooViewPager(Context context) {
        super(context);
        readAttributes(null, 0, context);
    }

    public LuooViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, 0, context);
    }

    public LuooViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs, defStyleAttr, context);
    }

    private void readAttributes(AttributeSet attrs, int defStyleAttrs, Context context) {
        // With null attrs, from the one-argument constructor, only the default style values and
        // the fallbacks below apply.
        TypedArray array = getContext().obtainStyledAttributes(attrs,
                R.styleable.LuooViewPager, defStyleAttrs, 0);

        // Raw indices follow the styleable's attribute order: 0 title, 1 right title, 2 icon, 3
        // and 4 title color and size, 5 and 6 right-title color and size, 7 content height.
        title = array.getString(0);
        rightTitle= array.getString(1);
        titleColor = array.getColor(3, getResources().getColor(R.color.black));
        titleSize = array.getDimension(4, getResources().getDimension(R.dimen.luoo_viewpager_title_size));
        rightTitleColor = array.getColor(5, getResources().getColor(R.color.black));
        rightTitleSize = array.getDimension(6, getResources().getDimension(R.dimen.luoo_viewpager_title_size));
        // The fallback is read as whole pixels and then widened to float.
        contentHeight = array.getDimension(7, getResources().getDimensionPixelSize(
                R.dimen.luoo_viewpager_content_height));

        if (array.hasValue(2)) {
            titleIcon = array.getDrawable(2);
            // Setting the callback lets the drawable request redraws of this view.
            titleIcon.setCallback(this);
        }
        // Safe to recycle here because every value has already been copied into a field.
        array.recycle();

        // Has to run after the fields are filled, because inflateViews applies them to the
        // children.
        inflateViews();
    }

    private void inflateViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the layout's views to this layout, so the lookups
        // below search its children.
        View rootView = inflater.inflate(R.layout.luoo_view_pager, this);

        this.titleView = (TextView) rootView.findViewById(R.id.luoo_viewpager_tv_title);
        this.titleIconView = (ImageView) rootView.findViewById(R.id.luoo_viewpager_title_icon);
        this.rightTitleView = (TextView) rootView.findViewById(R.id.luoo_viewpager_right_title);
        this.contentPager = (ViewPager) rootView.findViewById(R.id.luoo_viewpager_vp_content);

        this.titleView.setText(title);
        this.titleView.setTextColor(titleColor);
        // Sizes come from getDimension already in pixels, so COMPLEX_UNIT_PX avoids scaling them a
        // second time.
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        this.rightTitleView.setText(rightTitle);
        this.rightTitleView.setTextColor(rightTitleColor);
        this.rightTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTitleSize);

        this.titleIconView.setImageDrawable(titleIcon);
        if (contentHeight > 0) {
            LayoutParams params = (LayoutParams) contentPager.getLayoutParams();
            // Casting to int truncates the height, so 150.7 pixels becomes 150.
            params.height = (int) contentHeight;
            contentPager.setLayoutParams(params);
        }
    }

    public void setTitle(@StringRes int resId) {
        // Replaces any title set from the XML attribute.
        titleView.setText(resId);
    }

    public void setAdapter(PagerAdapter adapter) {
        contentPager.setAdapter(adapter);
    }

    public void setOnTitleClick(OnClickListener listener) {
        titleView.setOnClickListener(listener);
    }

    public void setOnRightTitleClick(OnClickListener listener) {
        rightTitleView.setOnClickListener(listener);
    }
}
