/*
 * Shows essays as cards in a RecyclerView adapter that may carry a custom header; each card has a
 * large image, a title, a view count and a comment count. addItems appends entries to items. Each
 * inflated holder gets its image layout params from ViewParamUtils once. bindItem maps the adapter
 * position to a data index, fills the card and makes a tap open EssayDetailsActivity for that
 * essay.
 */
package net.zendebex.LuooFM.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.essay.EssayDetailsActivity;
import net.zendebex.LuooFM.entity.EssayItemEntity;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.UmengAgentUtils;
import net.zendebex.LuooFM.utils.ViewParamUtils;
import net.zendebex.LuooFM.widget.XUltimateViewAdapter;

public class EssayListAdapter extends XUltimateViewAdapter {
    /**
     * Backing data. Entry i is shown at adapter position i, or at i + 1 when a custom header is
     * set.
     */
    List<EssayItemEntity> items = new ArrayList<>();
    Activity              activity;
    private int viewMode;

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View itemView) {
        return wrapViewHolder(itemView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public long generateHeaderId(int position) {
        // Every position reports the same header id.
        return -2;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem(((EssayHolder) holder), position);
    }

    @Override
    public int getAdapterItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return inflateItemHolder(parent);
    }

    public EssayListAdapter(Activity activity, int viewMode) {
        this.activity = activity;
        this.viewMode = viewMode;
    }


    public void addItems(List<EssayItemEntity> items) {
        // A null list is ignored. Otherwise the entries are appended and the whole list is
        // redrawn.
        if (items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public EssayHolder wrapViewHolder(View itemView) {
        EssayHolder viewHolder = new EssayHolder(itemView, false);
        return viewHolder;
    }

    public EssayHolder inflateItemHolder(ViewGroup parent) {
        View view = LayoutInflater.from(activity).inflate(R.layout.find_vol_new_item, parent, false);
        EssayHolder viewHolder = new EssayHolder(view, true);
        // Done here rather than in bindItem, so the layout params are computed once per holder
        // instead of on every bind.
        ViewGroup.LayoutParams params = ViewParamUtils.applyLayoutType(activity, viewHolder.volIv, "TYPE_452");
        viewHolder.volIv.setLayoutParams(params);
        return viewHolder;
    }

    public void bindItem(final EssayHolder holder, int position) {
        // skip positions outside the data; with a custom header, position 0 is the header
        if ((position >= getItemCount())
            || (customHeaderView != null && position > items.size())
            || (customHeaderView == null && position >= items.size())
            || (customHeaderView != null && position <= 0))
            return;

        // Example without a header and two entries: positions 0 and 1 map to the same indexes, and
        // position 2 returns early. With a header, position 0 returns early, and positions 1 and 2
        // become indexes 0 and 1.
        if (customHeaderView != null) {
            position -= 1;
        }

        final EssayItemEntity entity = items.get(position);

        // A null entry leaves the holder showing whatever it displayed before.
        if (entity == null) return;

        String url = entity.getImage().getLargeUrl();
        // imageUrl prevents reloading when the holder is rebound to the same URL. Without a URL
        // the image is hidden and imageUrl is cleared, so a later URL loads even if it matches the
        // old one.
        if (url != null && !url.isEmpty()) {
            holder.volIv.setVisibility(View.VISIBLE);

            if (!url.equals(holder.imageUrl)) {
                ImageLoaderUtils.getLoader().displayImage(url, holder.volIv);
                holder.imageUrl = url;
            }
        } else {
            holder.volIv.setVisibility(View.GONE);
            holder.imageUrl = null;
        }

        holder.volTitle.setText(entity.getTitle());
        // The counts are joined with localized suffix strings, and the view count text ends with
        // one extra trailing character.
        holder.volPlayCount.setText(entity.getViewCount() + activity.getString(R.string.view_count) + "\u00b7");
        holder.volComm.setText(entity.getCommentCount() + activity.getString(R.string.comm_count));

        // The listener is replaced on each bind and captures this entry, so a tap opens the essay
        // currently shown and passes an event name to UmengAgentUtils.trackSimpleEvent.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EssayDetailsActivity.launch(activity, entity.getId());
                UmengAgentUtils.trackSimpleEvent(activity, "special_essay_detail_essay");
            }
        });
    }

    static class EssayHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.vol_iv)
        ImageView volIv;
        @BindView(R.id.vol_title)
        TextView volTitle;
        @BindView(R.id.vol_play_count)
        TextView volPlayCount;
        @BindView(R.id.vol_comm)
        TextView volComm;

        /**
         * Large-image URL last sent to the loader for volIv, or null while the image is hidden.
         */
        public String imageUrl;

        public EssayHolder(View itemView, boolean needInject) {
            super(itemView);
            if (needInject)
                ButterKnife.bind(this, itemView);
        }
    }


}
