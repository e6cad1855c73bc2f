/*
 * Shows album entries in a RecyclerView through the XUltimateViewAdapter base, as a cover, title
 * and description, with a click that opens the album detail screen. Data comes in through
 * setAlbums, which replaces the list and redraws it, or through addAlbums, which appends and
 * reports only the new range. onCreateViewHolder inflates and binds item holders. onBindViewHolder
 * hands each position to bindAlbumHolder, which uses the inherited customHeaderView to decide
 * whether position 0 belongs to a header.
 */
package net.zendebex.LuooFM.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.musician.AlbumDetailActivity;
import net.zendebex.LuooFM.entity.AlbumEntity;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.ViewParamUtils;
import net.zendebex.LuooFM.widget.XUltimateViewAdapter;

/**
 * Grid of musician albums. Bind positions are shifted by one whenever customHeaderView is non-null.
 */
public class MusicianAlbumAdapter extends XUltimateViewAdapter {

    /**
     * It is never reassigned, so it is never null; every update goes through addAll or clear.
     */
    private List<AlbumEntity> albums = new ArrayList<>();
    Activity               activity;

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        // Header holders wrap the given view without binding, so their three view fields stay
        // null.
        return createHolderFromView(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return inflateItemHolder(parent);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAlbumHolder((MusicinaHolder) holder, position);
    }

    public MusicianAlbumAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Null or empty input is ignored, so no empty range is ever reported. New items get a range
     * insert at the old end, shifted by one when customHeaderView is non-null. With 10 albums,
     * no header and 5 new ones, the insert is at 10 with count 5.
     */
    public void addAlbums(List<AlbumEntity> albums) {
        if (null != albums && !albums.isEmpty()) {
            int s = this.albums.size();
            this.albums.addAll(albums);
            this.notifyItemRangeInserted(customHeaderView != null ? s + 1 : s, albums.size());
        }
    }

    /**
     * Null input leaves the current list and display untouched. Otherwise the old entries are
     * dropped and the whole list is redrawn rather than diffed.
     */
    public void setAlbums(List<AlbumEntity> albums) {
        if (null != albums) {
            this.albums.clear();
            List<AlbumEntity> filterEntities = filterNewAlbums(albums);
            this.albums.addAll(filterEntities);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Keeps each item that the adapter's current list does not already contain, compared by
     * equals. Input items are not compared with each other, so duplicates within albumList all
     * pass.
     */
    private List<AlbumEntity> filterNewAlbums(List<AlbumEntity> albumList) {
        List<AlbumEntity> filterEntities = new ArrayList<>();
        for (AlbumEntity item : albumList) {
            if (!(albums.contains(item))) {
                filterEntities.add(item);
            }
        }
        return filterEntities;
    }

    @Override
    public long generateHeaderId(int position) {
        return -1;
    }

    @Override
    public int getAdapterItemCount() {
        return albums == null ? 0 : albums.size();
    }

    public MusicinaHolder createHolderFromView(View view) {
        return new MusicinaHolder(view, false);
    }

    public MusicinaHolder inflateItemHolder(ViewGroup parent) {
        // With a null parent, the root's layout_* attributes from the XML are not applied. The
        // cover then gets its layout params from ViewParamUtils.
        View view = activity.getLayoutInflater().inflate(R.layout.musician_musician_item, null);
        MusicinaHolder holder = new MusicinaHolder(view, true);
        holder.ivCover.setLayoutParams(ViewParamUtils.applyLayoutType(activity, holder.ivCover,
                "TYPE_200"));
        return holder;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes when items shift.
        return position;
    }

    /**
     * With customHeaderView non-null, position 0 is skipped and positions 1..size map to albums
     * 0..size-1. With customHeaderView null, the position is the index. Positions out of range, or
     * null entries, leave the holder unchanged.
     */
    public void bindAlbumHolder(final MusicinaHolder holder, final int position) {
        if (position < getItemCount() && (customHeaderView != null ? (position <= albums.size()) : (position <
                albums.size())) && (customHeaderView == null || (position > 0))) {
            int index = customHeaderView != null ? position - 1 : position;
            final AlbumEntity albumEntity = albums.get(index);
            if (albumEntity != null) {
                holder.tvDes.setText(albumEntity.getDescription());
                holder.tvTitle.setText(albumEntity.getTitle());

                String cover = albumEntity.getCover().getUrl();
                if (!TextUtils.isEmpty(cover)) {
                    ImageLoaderUtils.getLoader().displayImageByKey(cover, holder.ivCover, "albumList");

                } else {
                    // Setting the fallback drawable also replaces any image left from the holder's
                    // previous item, since RecyclerView reuses holders.
                    holder.ivCover.setImageResource(R.drawable.vol_main_bg);
                }
                // The listener is set on every bind and captures this entry, so a reused holder
                // opens the album it currently shows.
                holder.itemView.setOnClickListener(v -> AlbumDetailActivity.start(activity,
                        albumEntity.getAlbumId()));
            }
        }
    }

    static class MusicinaHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_cover)
        ImageView ivCover;
        @BindView(R.id.tv_title)
        TextView  tvTitle;
        @BindView(R.id.tv_des)
        TextView  tvDes;

        public MusicinaHolder(View itemView, boolean shouldBind) {
            super(itemView);
            // With shouldBind false no lookup runs, and ivCover, tvTitle and tvDes remain null.
            if (shouldBind) ButterKnife.bind(this, itemView);
        }
    }
}
