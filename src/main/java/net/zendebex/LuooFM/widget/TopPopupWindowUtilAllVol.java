/*
 * Shows a full-width drop-down sort menu under an anchor view, with entries for newest, hottest,
 * most commented and oldest, and colours the entry matching the current sort type red. While the
 * menu is open, the arrow image inside the anchor points up. It is reset to point down on every
 * dismissal. A tap on an entry reports a numeric code to the listener and closes the menu.
 * showPopup must run before any click reaches onClick, because it creates the PopupWindow that
 * onClick dismisses.
 */
package net.zendebex.LuooFM.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.utils.Utils;

public class TopPopupWindowUtilAllVol<T> implements View.OnClickListener {

    PopupWindow popupWindow;
    Activity activity;
    ImageView arrowView;

    PopupWindowUtil.IPopupWindowCallListener callListener;

    public TopPopupWindowUtilAllVol(Activity activity, PopupWindowUtil.IPopupWindowCallListener callListener) {
        this.callListener = callListener;
        this.activity = activity;
    }

    public void showPopup(View anchorView, String type, String subType) {
        anchorView.getLocationOnScreen(new int[2]);
        View view = LayoutInflater.from(activity).inflate(R.layout.all_vol_top_pop, null);
        TextView tv_new = (TextView) view.findViewById(R.id.tv_new);
        TextView tv_hot = (TextView) view.findViewById(R.id.tv_hot);
        TextView tv_comm = (TextView) view.findViewById(R.id.tv_comm);
        TextView tv_old = (TextView) view.findViewById(R.id.tv_old);
        // The arrow is looked up inside the anchor, not the popup, so the anchor must contain a
        // view with id iv_arrow or the next call fails with a null reference.
        arrowView = (ImageView) anchorView.findViewById(R.id.iv_arrow);
        View bg = view.findViewById(R.id.bg);
        //点击向上的箭头

        arrowView.setImageResource(R.drawable.forum_list_up);
        // A null subType selects the volume wording and makes the oldest entry visible. Any other
        // value shows the song-list label and leaves the oldest entry as the layout defines it.
        if(subType == null) {
            tv_new.setText(activity.getString(R.string.latest_volume));
            tv_old.setVisibility(View.VISIBLE);

        } else {
            tv_new.setText(activity.getString(R.string.song_list_new));
        }
        tv_hot.setText(activity.getString(R.string.hot_volume));
        tv_comm.setText(activity.getString(R.string.comment_volume));

        boolean isNew = false;
        boolean isHot = false;
        boolean isComm = false;
        boolean isOld = false;
        // Several server-style names map to one entry: for example "faved" highlights the hot
        // entry and "published" the new one. A null or unmatched type leaves every entry grey.
        if("hot".equals(type) || "faved".equals(type) || "fav".equals(type)) {//收藏
            isHot  = true;
        }else if("comment".equals(type) || "commented".equals(type) || "comment".equals(type)) {//评论
            isComm = true;
        }else if("new".equals(type) || "0".equals(type) || "published".equals(type) || "new".equals(type)) {//新发布
            isNew = true;
        }else if ("old".equals(type)) {
            isOld = true;
        }else if(type != null && "".equals(type)){
        }

        tv_new.setTextColor(isNew ? activity.getResources().getColor(R.color.red) : activity.getResources().getColor(R.color.text_color_666));
        tv_hot.setTextColor(isHot ? activity.getResources().getColor(R.color.red) : activity.getResources().getColor(R.color.text_color_666));
        tv_old.setTextColor(isOld ? activity.getResources().getColor(R.color.red) : activity.getResources().getColor(R.color.text_color_666));
        tv_comm.setTextColor(isComm ? activity.getResources().getColor(R.color.red) : activity.getResources().getColor(R.color.text_color_666));

        tv_new.setOnClickListener(this);
        tv_hot.setOnClickListener(this);
        tv_comm.setOnClickListener(this);
        tv_old.setOnClickListener(this);
        bg.setOnClickListener(this);

        // The override resets the arrow on every dismissal, whether from an entry tap, the
        // background view or an outside touch. The true argument makes the window focusable.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,true){
            @Override
            public void dismiss() {
                super.dismiss();
                arrowView.setImageResource(R.drawable.forum_list_down);
            }
        };
        int padding = Utils.dpToPx(activity, 15.0F);
        setVerticalPadding(tv_new, padding);
        setVerticalPadding(tv_hot, padding);
        setVerticalPadding(tv_comm, padding);
        // An outside-touchable window with a background drawable closes when the user touches
        // outside it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(anchorView);
        popupWindow.update();
    }

    private void setVerticalPadding(TextView tv_new, int padding) {
        tv_new.setPadding(0, padding, 0, padding);
    }

    /**
     * Reported codes: new is 1, hot is 2, comment is 3 and old is 4. The background view only
     * dismisses. Each branch dismisses even when no listener is set.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_new:
                if (callListener != null) {
                    callListener.onItemSelected(1);
                }
                popupWindow.dismiss();
                break;

            case R.id.tv_old:
                if (callListener != null) {
                    callListener.onItemSelected(4);
                }
                popupWindow.dismiss();
                break;

            case R.id.tv_hot:
                if (callListener != null) {
                    callListener.onItemSelected(2);
                }
                popupWindow.dismiss();
                break;

            case R.id.tv_comm:
                if (callListener != null) {
                    callListener.onItemSelected(3);
                }
                popupWindow.dismiss();
                break;

            case R.id.bg:
                popupWindow.dismiss();
                break;
        }
    }
}
