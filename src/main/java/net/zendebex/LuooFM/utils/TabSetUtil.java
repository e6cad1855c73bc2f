/*
 * Styles TabLayout tabs so that the selected one can show a different text size and colour. The
 * overloads fill in default dimens, 0 for both colours (equal ids turn colour changes off) and no
 * listener, and all end in the seven-argument method. That method adds a listener that restyles
 * tabs as the selection changes. It also posts a pass that gives every tab the tablayout_tab
 * custom view and styles the selected one. The posted pass only covers tabs that exist when it
 * runs.
 */
package net.zendebex.LuooFM.utils;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.design.widget.TabLayout;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.widget.indicator.PagerSlidingTabStrip;

public class TabSetUtil {

    public static void applyTabTextStyle(final Context context, final TabLayout tabLayout) {
        applyTabTextStyle(context, tabLayout, R.dimen.tab_layout_text_size, R.dimen.tab_layout_text_size_selected);
    }

    public static void applyTabTextStyle(final Context context, final TabLayout tabLayout, final TabLayout.OnTabSelectedListener l) {
        applyTabTextStyle(context, tabLayout, R.dimen.tab_layout_text_size, R.dimen.tab_layout_text_size_selected, l);
    }

    public static void applyTabTextStyle(final Context context, final TabLayout tabLayout, @DimenRes final int textSizeRes, final @DimenRes int selectedTextSizeRes) {
        applyTabTextStyle(context, tabLayout, textSizeRes, selectedTextSizeRes, 0, 0);
    }

    public static void applyTabTextStyle(final Context context, final TabLayout tabLayout, @DimenRes final int textSizeRes, final @DimenRes int selectedTextSizeRes, @ColorRes final int colorRes, @ColorRes final int selectedColorRes) {
        applyTabTextStyle(context, tabLayout, textSizeRes, selectedTextSizeRes, colorRes, selectedColorRes, null);
    }

    public static void applyTabTextStyle(final Context context, final TabLayout tabLayout, @DimenRes final int textSizeRes, final @DimenRes int selectedTextSizeRes, final TabLayout.OnTabSelectedListener l) {
        applyTabTextStyle(context, tabLayout, textSizeRes, selectedTextSizeRes, 0, 0, l);
    }

    /**
     * The listener forwards every event to l when l is non-null. Size changes apply only when the
     * two dimens differ, and colour changes only when the two colour ids differ.
     */
    public static void applyTabTextStyle(final Context context, final TabLayout tabLayout, @DimenRes final int textSizeRes, final @DimenRes int selectedTextSizeRes, @ColorRes final int colorRes, @ColorRes final int selectedColorRes, final TabLayout.OnTabSelectedListener l) {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    // The custom view must contain a TextView with id android.R.id.text1.
                    TextView t = (TextView) (tab.getCustomView().findViewById(android.R.id.text1));
                    if (textSizeRes != selectedTextSizeRes) {
                        t.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(selectedTextSizeRes));
                        // The width is set to the text measured at the new size with four trailing
                        // spaces, which gives the label fixed extra room.
                        t.setWidth((int) (t.getPaint().measureText(t.getText().toString() + "    ")));
                    } else {
                        t.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(textSizeRes));
                    }

                    if (colorRes != selectedColorRes) {
                        t.setTextColor(context.getResources().getColor(selectedColorRes));
                    }
                }
                if (l != null) l.onTabSelected(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    TextView t = (TextView) (tab.getCustomView().findViewById(android.R.id.text1));
                    // The width set on selection is not reset here, so a tab keeps its last
                    // measured width.
                    t.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(textSizeRes));
                    if (colorRes != selectedColorRes) {
                        t.setTextColor(context.getResources().getColor(colorRes));
                    }
                }
                if (l != null) l.onTabUnselected(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (l != null) l.onTabReselected(tab);
            }
        });
        // Runs after pending work on the view, so it sees the tabs added by then. The first loop
        // sets every tab to the normal size. The second loop enlarges and recolours only the
        // selected tab and sets every tab's width from its text plus four spaces.
        tabLayout.post(() -> {
            int childCount = tabLayout.getTabCount();
            for (int i = 0; i < childCount; i++) {
                tabLayout.getTabAt(i).setCustomView(R.layout.tablayout_tab);
                ((TextView) (tabLayout.getTabAt(i).getCustomView())).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(textSizeRes));
            }
            // getSelectedTabPosition returns -1 when nothing is selected, and then no tab gets the
            // selected style.
            int selectedTab = tabLayout.getSelectedTabPosition();
            for (int i = 0; i < childCount; i++) {
                TextView textView = (TextView) tabLayout.getTabAt(i).getCustomView();

                if (i == selectedTab) {
                    if (textSizeRes != selectedTextSizeRes) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(selectedTextSizeRes));
                    } else {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(textSizeRes));
                    }
                    if (colorRes != selectedColorRes) {
                        textView.setTextColor(context.getResources().getColor(selectedColorRes));
                    }
                }
                textView.setWidth((int) (textView.getPaint().measureText(textView.getText().toString() + "    ")));

            }
        });
    }

    /**
     * 15sp titles, a 2dp indicator and tabPaddingDp of padding on each side of a title.
     */
    public static void setupTabStrip(Context context, PagerSlidingTabStrip tabStrip, DisplayMetrics dm, int tabPaddingDp) {
        // The text size stays a float in pixels, while the indicator height and the padding are
        // truncated to whole pixels.
        tabStrip.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, dm));
        tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));
        tabStrip.setTabPaddingLeftRight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPaddingDp, dm));
    }
}
