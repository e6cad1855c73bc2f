/*
 * Shows recommended songs in a list that may carry a custom header view, each row with a cover
 * thumbnail, title and artist. Tapping a row opens the song detail screen for that item's
 * recommend id. Data arrives through setRecommendItems, which rebuilds the backing list and
 * redraws everything. onCreateViewHolder inflates and binds item rows, while header views get an
 * unbound holder. When a header is present, adapter positions are shifted by one, so position 0 is
 * never read from the list.
 */
package net.zendebex.LuooFM.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.single.RecommendSongDetailActivity;
import net.zendebex.LuooFM.entity.RecommendListEntity;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.ViewParamUtils;
import net.zendebex.LuooFM.widget.XUltimateViewAdapter;

/**
 * 推荐歌曲列表Adapter
 */
public class MusicianRecommendAdapter extends XUltimateViewAdapter {
    Activity                                 activity;
    /**
     * The list is cleared and refilled in place, never reassigned, so the adapter always reads the
     * same instance.
     */
    private List<RecommendListEntity.RecommendItem> recommendItems = new ArrayList<>();

    public MusicianRecommendAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Null input leaves the current rows as they are; an empty list clears them and still triggers
     * a full refresh.
     */
    public void setRecommendItems(List<RecommendListEntity.RecommendItem> items) {
        if (items != null) {
            recommendItems.clear();
            List<RecommendListEntity.RecommendItem> newItems = filterNewItems(items);
            recommendItems.addAll(newItems);
            notifyDataSetChanged();
        }
    }

    /**
     * 过滤出新数据
     */
    private List<RecommendListEntity.RecommendItem> filterNewItems(List<RecommendListEntity.RecommendItem> items) {
        // Keeps input order and drops any item that equals one already held in recommendItems,
        // comparing with the items' equals.
        List<RecommendListEntity.RecommendItem> newItems = new ArrayList<>();
        for (RecommendListEntity.RecommendItem item : items) {
            if (!recommendItems.contains(item)) {
                newItems.add(item);
            }
        }
        return newItems;
    }

    public MusicinaHolder createHolderForView(View v) {
        // Header views arrive with their own layout, so this holder is not bound and its ivCover,
        // tvTitle and tvDes stay null.
        MusicinaHolder vh = new MusicinaHolder(v, false);
        return vh;
    }

    public MusicinaHolder inflateHolder(ViewGroup parent) {
        View v = activity.getLayoutInflater().inflate(R.layout.musician_musician_item, null);
        MusicinaHolder vh = new MusicinaHolder(v, true);
        return vh;
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return createHolderForView(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return inflateHolder(viewGroup);
    }

    @Override
    public int getAdapterItemCount() {
        return recommendItems.size();
    }

    @Override
    public long generateHeaderId(int position) {
        return -1;
    }

    @SuppressWarnings("ResourceAsColor")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Only item rows pass. With a header, positions 1 through size are valid and 0 is the
        // header; without one, 0 through size minus 1 are valid. For example, with a header and 3
        // items, position 3 passes and reads index 2, while position 0 is skipped.
        if (position < getItemCount() && (customHeaderView != null ? position <= recommendItems.size() : position < recommendItems.size()) && (customHeaderView == null ? true : position > 0)) {

            final int preLoadPosition = customHeaderView != null ? position - 1 : position;

            MusicinaHolder vh = ((MusicinaHolder) viewHolder);

            // The cover size is applied again on every bind, using the layout type named TYPE_200.
            vh.ivCover.setLayoutParams(ViewParamUtils.applyLayoutType(activity, vh.ivCover, "TYPE_200"));

            final RecommendListEntity.RecommendItem item = recommendItems.get(preLoadPosition);

            vh.tvDes.setText(item.getSingle().getArtist());
            vh.tvTitle.setText(item.getTitle());

            ImageLoaderUtils.getLoader().displayImage(item.getCovers().getThumbnailUrl(),
                    R.drawable.user_icon, vh.ivCover);
            // The lambda captures this bind's item, so a recycled holder gets a fresh listener for
            // the item it now shows.
            vh.itemView.setOnClickListener(v -> RecommendSongDetailActivity.start(activity,item.getRecommendId()));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    }

    static class MusicinaHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_cover)
        ImageView ivCover;
        @BindView(R.id.tv_title)
        TextView  tvTitle;
        @BindView(R.id.tv_des)
        TextView  tvDes;

        public MusicinaHolder(View itemView, boolean bind) {
            super(itemView);
            if (bind) {
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
