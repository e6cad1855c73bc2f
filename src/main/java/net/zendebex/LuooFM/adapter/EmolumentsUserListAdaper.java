package net.zendebex.LuooFM.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import net.zendebex.LuooFM.LuooApplication;
import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.entity.EmolumentItem;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.widget.CircleImageView;

public class EmolumentsUserListAdaper extends BaseAdapter {
    Context context;
    List<EmolumentItem> items;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        EmolumentItem item = items.get(position);
        if(convertView != null && convertView.getTag() != null){
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.thx_user_gridview_item, null);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.user_iv);
            convertView.setTag(holder);
        }
        ImageLoaderUtils.displayImage(item.getAvatar(), holder.avatar, LuooApplication.getInstance().getIconOptions());
        return convertView;
    }
    static class ViewHolder {
        public CircleImageView avatar;

    }
}
