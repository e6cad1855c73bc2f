/*
 * Shows a row of musicians in a RecyclerView through the XUltimateViewAdapter base, each with
 * avatar, name and supporter count, and opens the musician detail screen on click. setMusicians
 * replaces the whole list and redraws it; there is no append path. Item holders are inflated and
 * bound in onCreateViewHolder. bindIconHolder maps each adapter position to a list index, skipping
 * position 0 when the inherited customHeaderView is set.
 */
package net.zendebex.LuooFM.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.musician.MusicianDetailActivity;
import net.zendebex.LuooFM.entity.MusicianInfoEntity;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.ViewParamUtils;
import net.zendebex.LuooFM.widget.CircleImageView;
import net.zendebex.LuooFM.widget.XUltimateViewAdapter;

/**
 * Horizontal row of musician avatars. It uses the same customHeaderView-based offset for bind
 * positions as MusicianAlbumAdapter.
 */
public class MusicianIconAdapter extends XUltimateViewAdapter {

    /**
     * It is only cleared and refilled, never reassigned, so getAdapterItemCount can read its size
     * without a null check.
     */
    private List<MusicianInfoEntity> items = new ArrayList<>();
    Activity               activity;

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        // Header holders wrap the given view unbound, leaving ciUser, tvTitle and tvDes null.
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
        bindIconHolder((IconHolder) holder, position);
    }

    public MusicianIconAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Null input is ignored. Otherwise the list is emptied, refilled and fully redrawn.
     */
    public void setMusicians(List<MusicianInfoEntity> items) {
        if (null != items) {
            this.items.clear();
            List<MusicianInfoEntity> filterEntities = filterNewMusicians(items);
            this.items.addAll(filterEntities);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Keeps input items that this.items does not already contain, compared by equals. Inputs are
     * not compared with each other, so duplicates in the argument are kept.
     */
    private List<MusicianInfoEntity> filterNewMusicians(List<MusicianInfoEntity> items) {
        List<MusicianInfoEntity> filterEntities = new ArrayList<>();
        for (MusicianInfoEntity item : items) {
            if (!(this.items.contains(item))) {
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
        return items.size();
    }

    public IconHolder createHolderFromView(View view) {
        return new IconHolder(view, false);
    }

    public IconHolder inflateItemHolder(ViewGroup parent) {
        // With a null parent, the root's layout_* XML attributes are not applied. The avatar's
        // params are then set from ViewParamUtils.
        View view = activity.getLayoutInflater().inflate(R.layout.musician_musician_icon_item, null);
        IconHolder holder = new IconHolder(view, true);
        holder.ciUser.setLayoutParams(ViewParamUtils.applyLayoutType(activity, holder.ciUser,
                "TYPE_140"));
        return holder;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * With customHeaderView non-null, position 0 is skipped and index = position - 1. For example,
     * with 3 musicians, positions 1–3 show entries 0–2. Out-of-range positions and null entries are
     * left unbound.
     */
    public void bindIconHolder(final IconHolder holder, final int position) {
        if (position < getItemCount() && (customHeaderView != null ? (position <= items.size()) : (position <
                items.size())) && (customHeaderView == null || (position > 0))) {
            int index = customHeaderView != null ? position - 1 : position;
            final MusicianInfoEntity entity = items.get(index);
            if (entity != null) {
                ImageLoaderUtils.getLoader().displayImage(entity.getAvatars().getUrl(), R
                        .drawable.user_icon, holder.ciUser);

                // The count is turned into a string before formatting, so the resource pattern
                // receives it as text; a count of 12 is passed as "12".
                holder.tvDes.setText(String.format(activity.getResources().getString(R.string
                        .musician_supporters_size), "" + entity.getSupportCount()));
                holder.tvTitle.setText(entity.getName());
                // The listener is set on every bind and captures this entry, so a reused holder
                // opens the musician it currently shows.
                holder.itemView.setOnClickListener(v -> MusicianDetailActivity.start(activity,
                        entity.getIndieId()));
            }
        }
    }

    static class IconHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_cover)
        CircleImageView ciUser;
        @BindView(R.id.tv_title)
        TextView  tvTitle;
        @BindView(R.id.tv_des)
        TextView  tvDes;

        public IconHolder(View itemView, boolean shouldBind) {
            super(itemView);
            if (shouldBind) ButterKnife.bind(this, itemView);
        }
    }
}
