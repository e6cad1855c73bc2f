/*
 * Lists site entries in a RecyclerView built on XUltimateViewAdapter, keeping them in its own
 * list. Each entry shows a cover image, name and description, plus a delete button.
 * populateViewHolder maps adapter positions to list indexes, taking one off when customHeaderView
 * is set. It loads the cover only when its URL differs from the one the recycled holder last
 * requested. Taps on the row content or the delete button go to the OnSelectRemoveListener passed
 * in, with the list index read at click time.
 */
package net.zendebex.LuooFM.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.entity.SiteItemEntity;
import net.zendebex.LuooFM.listener.OnSelectRemoveListener;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.widget.XUltimateViewAdapter;

public class SiteAdapter extends XUltimateViewAdapter {

    Activity activity;

    List<SiteItemEntity> items = new ArrayList<>();

    /**
     * Marked non-null in the constructor, and the click handlers call it without a null check.
     */
    OnSelectRemoveListener listener;

    public SiteAdapter(Activity activity, @NonNull OnSelectRemoveListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * pos is the list index; the notified adapter position is shifted by one when a header is set.
     */
    public void removeItem(int pos) {
        // A pos outside the list makes items.remove throw before anything is notified.
        items.remove(pos);
        notifyItemRemoved(customHeaderView != null ? pos + 1 : pos);
    }

    public void setItems(List<SiteItemEntity> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Adds to the end and redraws all rows. Null is ignored.
     */
    public void addItems(List<SiteItemEntity> items) {
        if (items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createItemViewHolder(parent);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return createHeaderViewHolder(view);
    }

    /**
     * Footers use the same unbound holder as headers.
     */
    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        return createHeaderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        populateViewHolder((SiteViewHolder) holder, position);
    }

    public void populateViewHolder(final SiteViewHolder holder, final int position) {
        // With a header and two items, only positions 1 and 2 are bound, to indexes 0 and 1. The
        // header slot and out-of-range positions are left alone.
        if (position < getItemCount() && (customHeaderView != null ? position <= items.size() : position < items.size())
                && (customHeaderView == null || position > 0)) {

            final int pos = customHeaderView != null ? position - 1 : position;
            final SiteItemEntity item = items.get(pos);

            // imageUrl caches the URL last requested for this holder. A recycled holder already
            // showing cover A skips a reload for A, and a new URL is loaded and cached. An empty
            // or missing URL shows vol_main_bg and clears the cache, so the next real URL is
            // loaded again.
            if (item.getCover() != null && item.getCover().getUrl() != null) {
                String cover = item.getCover().getUrl();
                if (!TextUtils.isEmpty(cover) && !cover.equals(holder.imageUrl)) {
                    ImageLoaderUtils.getLoader().displayImage(cover, holder.ivImg);
                    holder.imageUrl = cover;
                } else if (TextUtils.isEmpty(cover)) {
                    holder.ivImg.setImageResource(R.drawable.vol_main_bg);
                    holder.imageUrl = null;
                }
            } else {
                holder.imageUrl = null;
                holder.ivImg.setImageResource(R.drawable.vol_main_bg);
            }
            holder.tvName.setText(item.getName());
            // Visibility is set on every bind, so a recycled row always shows the description.
            holder.tvDesc.setVisibility(View.VISIBLE);
            holder.tvDesc.setText(item.getDescription());

            // item is captured at bind time; the index is read from the holder on click.
            holder.delete.setOnClickListener(v -> {
                int p = currentIndex(holder);
                if (p >= 0) listener.onRemove(p, item);
            });
            holder.content.setOnClickListener(v -> {
                int p = currentIndex(holder);
                if (p >= 0) listener.onSelect(p, item);
            });
        }
    }

    @Override
    public int getAdapterItemCount() {
        return items.size();
    }

    /**
     * The id equals the position, so it does not follow a row after removals.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every position reports the same header id, 0.
     */
    @Override
    public long generateHeaderId(int position) {
        return 0L;
    }

    /**
     * Header holders are not bound, so their view fields and imageUrl stay null.
     */
    public SiteViewHolder createHeaderViewHolder(View view) {
        return new SiteViewHolder(view, false);
    }

    /**
     * Inflates item_my_fav_nomal without attaching it to parent and has the holder bind its fields
     * through the true flag.
     */
    public SiteViewHolder createItemViewHolder(ViewGroup parent) {
        View mHeaderView = LayoutInflater.from(activity).inflate(R.layout.item_my_fav_nomal, parent, false);
        SiteViewHolder holder = new SiteViewHolder(mHeaderView, true);
        return holder;
    }

    /**
     * Static, so holders keep no reference to the adapter. imageUrl is per-holder state that
     * survives recycling and drives the reload check in populateViewHolder.
     */
    static class SiteViewHolder extends RecyclerView.ViewHolder {

        String imageUrl;

        @BindView(R.id.iv_img)
        ImageView ivImg;

        @BindView(R.id.tv_name)
        TextView tvName;

        @BindView(R.id.tv_desc)
        TextView tvDesc;

        @BindView(R.id.content)
        LinearLayout content;

        @BindView(R.id.delete)
        Button delete;

        public SiteViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
