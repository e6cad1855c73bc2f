/*
 * Feeds an adapter view with vol cards, each showing a cover, a "vol.N" label and a title chosen
 * by the app's language setting. getView builds a row and its ViewHolder once, keeps the holder in
 * the view's tag, and on reuse only refills the three views.
 */
package net.zendebex.LuooFM.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.zendebex.LuooFM.LuooApplication;
import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.entity.VolContentItem;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.ViewParamUtils;

public class RelativeVolAdapter extends BaseAdapter {
    static class ViewHolder {
        public ImageView cover;
        public TextView volNumber;
        public TextView titleView;
    }

    /**
     * Both fields must be set before the adapter is used, since getCount and getView read them
     * without a null check.
     */
    List<VolContentItem> items;
    Context context;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it does not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View deprecateView, ViewGroup parent) {
        VolContentItem item = items.get(position);
        ViewHolder viewHolder;
        // A recycled view without a tag is treated like no view at all, and a new row is inflated
        // for it.
        if (deprecateView == null || deprecateView.getTag() == null) {
            viewHolder = new ViewHolder();
            deprecateView = LayoutInflater.from(context).inflate(R.layout.my_fav_vol_item, null);
            viewHolder.cover = (ImageView) deprecateView.findViewById(R.id.my_fav_vol_iv);
            // The cover's size comes from ViewParamUtils for layout type "TYPE_HALF_452".
            ViewGroup.LayoutParams layoutParams = ViewParamUtils.applyLayoutType(context, viewHolder.cover, "TYPE_HALF_452");
            viewHolder.cover.setLayoutParams(layoutParams);
            viewHolder.volNumber = (TextView) deprecateView.findViewById(R.id.my_fav_vol_num);
            viewHolder.titleView = (TextView) deprecateView.findViewById(R.id.my_fav_vol_title);
            deprecateView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) deprecateView.getTag();
        }

        ImageLoaderUtils.getLoader().load(item.getImageUrl(), viewHolder.cover);
        viewHolder.volNumber.setText("vol." + item.getNumber());
        // Language 0 selects the display name; any other value selects the English display name.
        viewHolder.titleView.setText(LuooApplication.getInstance().getSetting().getLanguage() == 0 ? item.getDisplayName() : item.getDisplayNameEn());

        return deprecateView;
    }
}
