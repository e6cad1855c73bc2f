/*
 * A drop-down sort menu under an anchor view. showPopup inflates the menu and relabels it for
 * comment lists. It highlights the current sort, shows the topic row on request and points the
 * anchor's arrow up. The popup's dismiss override points the arrow down again on every close.
 * onClick turns the new, hot and topic rows into codes 1, 2 and 3 for the callback and closes the
 * popup. A tap on the background only closes it.
 */
package net.zendebex.LuooFM.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.zendebex.LuooFM.R;

public class FroumPostTopPopupWindowUtil<T> implements View.OnClickListener {
    /**
     * A new popup is built on each showPopup call, and onClick always acts on the latest one.
     */
    PopupWindow                        popupWindow;
    ImageView                          arrowView;
    PopupWindowUtil.IPopupWindowCallListener callListener;
    Activity                           activity;

    public FroumPostTopPopupWindowUtil(Activity activity, PopupWindowUtil.IPopupWindowCallListener callListener) {
        this.callListener = callListener;
        this.activity = activity;
    }

    public void showPopup(View view, String sort, String type, boolean showTopicTitle) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        View popupView = LayoutInflater.from(activity).inflate(R.layout.forum_post_top_pop, null);

        TextView newView = (TextView) popupView.findViewById(R.id.tv_new);
        TextView hotView = (TextView) popupView.findViewById(R.id.tv_hot);
        TextView topicView = (TextView) popupView.findViewById(R.id.tv_topic);

        // The arrow is looked up in the anchor view, not in the popup, so the anchor must contain
        // iv_arrow.
        arrowView = (ImageView) view.findViewById(R.id.iv_arrow);
        View bgView = popupView.findViewById(R.id.bg);

        arrowView.setImageResource(R.drawable.forum_list_up);

        // Only the type "post_comm" relabels the rows. Any other type keeps the layout's text.
        if ("post_comm".equals(type)) {
            newView.setText(activity.getString(R.string.forum_post_comm_new));
            hotView.setText(activity.getString(R.string.forum_post_comm_hot));
            topicView.setText(activity.getString(R.string.forum_post_enter_topic));
        }

        // A null sort throws here, because a String switch dereferences it. Both "hot" and "old"
        // highlight the hot row, and any other value leaves the layout's colours.
        switch (sort) {
            case "hot":
                newView.setTextColor(activity.getResources().getColor(R.color.text_color_666));
                hotView.setTextColor(activity.getResources().getColor(R.color.red));
                break;
            case "new":
                newView.setTextColor(activity.getResources().getColor(R.color.red));
                hotView.setTextColor(activity.getResources().getColor(R.color.text_color_666));
                break;
            case "old":
                newView.setTextColor(activity.getResources().getColor(R.color.text_color_666));
                hotView.setTextColor(activity.getResources().getColor(R.color.red));
                break;
        }

        // The topic row is only ever made visible here. When showTopicTitle is false, the layout's
        // own visibility applies.
        if (showTopicTitle) {
            topicView.setVisibility(View.VISIBLE);
        }

        newView.setOnClickListener(this);
        hotView.setOnClickListener(this);
        topicView.setOnClickListener(this);
        bgView.setOnClickListener(this);

        // The focusable flag lets the popup take key and touch focus. Overriding dismiss ties the
        // arrow reset to every way of closing, not only to clicks.
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true) {
            @Override
            public void dismiss() {
                super.dismiss();
                arrowView.setImageResource(R.drawable.forum_list_down);
            }
        };
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that touches outside the popup and the back key close
        // it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(view);
        popupWindow.update();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_new:
                if (callListener != null) {
                    // Each branch notifies the callback before dismissing, and a null callback
                    // still closes the popup.
                    callListener.onItemSelected(1);
                }
                popupWindow.dismiss();
                break;
            case R.id.tv_hot:
                if (callListener != null) {
                    callListener.onItemSelected(2);
                }
                popupWindow.dismiss();
                break;
            case R.id.bg:
                popupWindow.dismiss();
                break;
            case R.id.tv_topic:
                if (callListener != null) {
                    callListener.onItemSelected(3);
                }
                popupWindow.dismiss();
                break;
        }
    }
}
