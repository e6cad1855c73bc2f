/*
 * Backs a classic list of sites, with a cover image, name and distance per row. Rows are only ever
 * appended, through addSites. getView reuses recycled row views by keeping their child views in a
 * ViewHolder stored as the view's tag.
 */
package net.zendebex.LuooFM.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.entity.SiteItemEntity;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.ViewParamUtils;

public class NewSiteAdapter extends BaseAdapter {
    Activity                     activity;
    List<SiteItemEntity> sites = new ArrayList<>();
    LayoutInflater               inflater;

    public NewSiteAdapter(Activity activity) {
        this.activity = activity;
        inflater = activity.getLayoutInflater();
    }

    /**
     * Appends without removing duplicates; null is ignored, and a full refresh follows.
     */
    public void addSites(List<SiteItemEntity> sites) {
        if (sites != null) {
            this.sites.addAll(sites);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return sites.size();
    }

    @Override
    public Object getItem(int position) {
        return sites.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so an id does not stay with a site when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final SiteItemEntity site = sites.get(position);

        // A new row is inflated, sized and searched only once. Recycled rows take their holder
        // back from the tag and keep the cover size set here.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.fragment_site_list_item, null);
            holder.coverView = (ImageView) convertView.findViewById(R.id.site_iv);
            holder.coverView.setLayoutParams(ViewParamUtils.applyLayoutType(activity, holder.coverView, "TYPE_360"));
            holder.titleView = (TextView) convertView.findViewById(R.id.site_title);
            holder.distView = (TextView) convertView.findViewById(R.id.site_dist);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // An empty or null image url shows the site_bg placeholder directly. Otherwise the loader
        // fetches the image with the same placeholder, under the siteList tag.
        if (TextUtils.isEmpty(site.getCovers().getImageUrl())) holder.coverView.setImageResource(R.drawable.site_bg);
        else
            ImageLoaderUtils.getLoader().displayImage(site.getCovers().getImageUrl(), R.drawable.site_bg,
                    holder.coverView, "siteList");

        holder.titleView.setText(site.getName());
        // The distance is appended as returned, followed by km, so a value of 3 shows as 3km.
        holder.distView.setText(site.getDistance() + "km");

        return convertView;
    }

    static class ViewHolder {
        public ImageView coverView;
        public TextView  titleView;
        public TextView  distView;
    }
}
