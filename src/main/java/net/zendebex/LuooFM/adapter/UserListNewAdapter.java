/*
 * Backs a ListView-style grid of supporter avatars with a BaseAdapter. Supporters can be appended
 * in bulk or toggled one at a time, and each change redraws the grid. getView reuses recycled
 * cells through a ViewHolder stored as the view's tag.
 */
package net.zendebex.LuooFM.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.entity.MusicianDetailEntity;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.widget.CircleImageView;

public class UserListNewAdapter extends BaseAdapter {
    List<MusicianDetailEntity.Supporter> supporters = new ArrayList<>();
    Context context;

    public UserListNewAdapter(Context context) {
        this.context = context;
    }

    public void addSupporters(List<MusicianDetailEntity.Supporter> list) {
        if (list != null) {
            supporters.addAll(list);
            notifyDataSetChanged();
        }
    }

    // Removes the supporter if already listed, otherwise adds it at the front
    public void toggleSupporter(MusicianDetailEntity.Supporter supporter) {
        if (supporter == null || supporters == null) return;

        // Matching is by getId() only, and the scan stops at the first match, which is removed.
        // For example, with [A, B], toggling B gives [A], and toggling a new C gives [C, A].
        for (int i = 0; i < supporters.size(); i++) {
            if (supporters.get(i).getId() == supporter.getId()) {
                supporters.remove(i);
                notifyDataSetChanged();
                return;
            }
        }

        supporters.add(0, supporter);
        notifyDataSetChanged();
        return;
    }

    @Override
    public int getCount() {
        return supporters.size();
    }

    @Override
    public Object getItem(int position) {
        return supporters.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, not supporter ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MusicianDetailEntity.Supporter supporter = supporters.get(position);
        final ViewHolder holder;
        // A recycled view is reused only if it carries a ViewHolder tag. Otherwise a new cell is
        // inflated without a parent and tagged, so the next reuse skips the findViewById lookup.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.thx_user_gridview_item, null);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.user_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageLoaderUtils.getLoader().loadImage(supporter.getAvatar(), R.drawable.user_icon, holder.avatar);
        return convertView;
    }

    static class ViewHolder {
        public CircleImageView avatar;
    }
}
