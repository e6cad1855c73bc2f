package net.zendebex.LuooFM.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.entity.EventItemEntity;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;

/**
 * 活动listview 的Adapter
 */
public class NewEventAdapter extends BaseAdapter {
    LayoutInflater inflater;
    Activity activity;
    List<EventItemEntity> events;
    DisplayImageOptions imageOptions;

    public NewEventAdapter(Activity activity, List<EventItemEntity> events) {
        this.activity = activity;
        this.events = events;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return events.size();
    }

    @Override
    public Object getItem(int position) {
        return events.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        EventItemEntity item = events.get(position);

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.fragment_event_list_item,
                    null);

            holder.coverView = (ImageView) convertView
                    .findViewById(R.id.event_iv);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.event_title);
            holder.timeView = (TextView) convertView
                    .findViewById(R.id.event_time);
            holder.siteView = (TextView) convertView
                    .findViewById(R.id.event_site);
            holder.cityView = (TextView) convertView
                    .findViewById(R.id.event_city);
            holder.feeView = (TextView) convertView
                    .findViewById(R.id.event_fee);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageLoaderUtils.displayImage(item.getCovers()
                .getOrigin(), holder.coverView, imageOptions);
        holder.titleView.setText(item.getTitle());
        holder.timeView.setText(String.format(
                activity.getString(R.string.event_time), item.getTime()));
        holder.siteView.setText(String.format(
                activity.getString(R.string.event_site), item.getLivehouseName()));
        holder.cityView.setText(String.format(
                activity.getString(R.string.event_city), item.getCityName()));
        holder.feeView.setText(String.format(
                activity.getString(R.string.event_fee), item.getFee()));

        return convertView;
    }

    static class ViewHolder {
        public ImageView coverView;
        public TextView titleView;
        public TextView timeView;
        public TextView siteView;
        public TextView cityView;
        public TextView feeView;
    }
}
