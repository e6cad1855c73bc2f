/*
 * Feeds a list of VolEntity items to a recycler list built on XUltimateViewAdapter, one row per
 * item with cover, title and counts. Callers replace, append or clear volList through setVols,
 * appendVols and clearVols, and each of these redraws the whole list. onCreateViewHolder inflates
 * rows through inflateViewHolder. onBindViewHolder passes only VolViewHolder rows to
 * bindViewHolder, which maps the adapter position back to a list index when a header view is
 * present. Tapping a row copies the whole list into VolDataList.volEntities and opens
 * VolDetailActivity for a result.
 */
package net.zendebex.LuooFM.adapter;

import android.app.Activity;
import android.content.Intent;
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
import net.zendebex.LuooFM.activity.vol.VolDetailActivity;
import net.zendebex.LuooFM.entity.VolEntity;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.UmengAgentUtils;
import net.zendebex.LuooFM.utils.ViewParamUtils;
import net.zendebex.LuooFM.utils.VolDataList;
import net.zendebex.LuooFM.widget.XUltimateViewAdapter;

public class VolListAdapter extends XUltimateViewAdapter {
    Activity activity;
    /**
     * listType decides what a tap adds. A value of 22 puts a "type" extra on the intent, and any
     * value other than 1 logs a tracking event.
     */
    int listType;
    private List<VolEntity> volList = new ArrayList<>();

    public VolListAdapter(Activity activity, int listType) {
        this.activity = activity;
        this.listType = listType;
    }


    public List<VolEntity> getVolList() {
        return volList;
    }

    /**
     * Null input is ignored. Otherwise the items go to the end of the list and all rows are
     * redrawn.
     */
    public void appendVols(List<VolEntity> vols) {
        if (vols != null) {
            volList.addAll(vols);
            notifyDataSetChanged();
        }
    }

    /**
     * A null list leaves the current items in place rather than clearing them.
     */
    public void setVols(List<VolEntity> volEntityList) {
        if (volEntityList != null) {
            volList.clear();
            volList.addAll(volEntityList);
            notifyDataSetChanged();
        }
    }


    public void clearVols() {
        volList.clear();
        notifyDataSetChanged();
    }

    public void bindViewHolder(VolViewHolder holder, int position) {

        // with a header view, position 0 is the header and item positions are shifted by one
        if (position < getItemCount() && (customHeaderView != null ? position <= volList.size() : position < volList.size()) &&
                (customHeaderView == null || position > 0)) {

            // With a header and three vols, positions 1 to 3 pass the check above and map to
            // indices 0 to 2. Without a header, positions 0 to 2 are used as they are.
            int pos = customHeaderView != null ? position - 1 : position;

            final VolEntity data = volList.get(pos);

            if (null != data) {
                // The holder remembers the last URL it loaded, so a recycled row showing the same
                // cover skips a reload. An empty or null URL hides the image and forgets the URL,
                // so a later real URL loads again.
                String imageUrl = data.getCoverImage().getUrl();
                if (imageUrl != null && !imageUrl.isEmpty()) {
                    holder.vol_iv.setVisibility(View.VISIBLE);
                    if (!imageUrl.equals(holder.imageUrl)) {
                        ImageLoaderUtils.getLoader().displayImage(imageUrl, holder.vol_iv);
                        holder.imageUrl = imageUrl;
                    }
                } else {
                    holder.vol_iv.setVisibility(View.GONE);
                    holder.imageUrl = null;
                }

                // For number 12 the title reads "vol.12 " followed by the raw title.
                holder.vol_title.setText("vol." + data.getNumber() + " " + data.getRawTitle());
                holder.vol_play_count.setText(data.getFavsCount() + activity.getString(R.string.fav_count) + "·");
                holder.vol_comm.setText(data.getCommentsCount() + activity.getString(R.string.comm_count));
                // The listener captures this binding's data. Rebinding a recycled row replaces it
                // with a listener for the new item.
                holder.itemView.setOnClickListener(v -> {
                    Intent intent = new Intent(activity, VolDetailActivity.class);
                    intent.putExtra("volId", data.getVolId());
                    if (22 == listType) {
                        intent.putExtra("type", "vol");
                    }
                    // The shared static list is cleared and refilled, so it matches this adapter's
                    // list, in order, at the moment of the tap.
                    VolDataList.volEntities.clear();
                    VolDataList.volEntities.addAll(getVolList());
                    // Request code 100 is what this activity's onActivityResult receives when the
                    // detail screen returns.
                    activity.startActivityForResult(intent, 100);
                    activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    if (1 != listType) {
                        UmengAgentUtils.trackSimpleEvent(activity, "special_vol_detail_vol");
                    }
                });
            }
        }
    }


    @Override
    public int getAdapterItemCount() {
        return volList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public long generateHeaderId(int position) {
        return -2;
    }

    /**
     * Builds a holder without view binding, so its view fields stay null. newHeaderHolder uses
     * this for the header view.
     */
    public VolViewHolder createHolderFromView(View v) {

        return new VolViewHolder(v, false);

    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return null;
    }


    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return createHolderFromView(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return inflateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The load-more footer has the library's own holder and nothing to bind.
        if (holder instanceof VolViewHolder) {
            bindViewHolder((VolViewHolder) holder, position);
        }
    }

    public VolViewHolder inflateViewHolder(ViewGroup parent) {

        View view = LayoutInflater.from(activity).inflate(R.layout.find_vol_new_item, parent, false);
        VolViewHolder holder = new VolViewHolder(view, true);
        // The cover's layout params come from ViewParamUtils for the named layout type. They are
        // set once per inflated row rather than on each bind.
        holder.vol_iv.setLayoutParams(ViewParamUtils.applyLayoutType(activity, holder.vol_iv, "TYPE_452_40"));
        return holder;

    }

    /**
     * imageUrl records the cover URL last loaded into vol_iv for this row, and bindViewHolder
     * compares against it.
     */
    static class VolViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.vol_iv)
        ImageView vol_iv;
        @BindView(R.id.vol_title)
        TextView vol_title;
        @BindView(R.id.vol_play_count)
        TextView vol_play_count;
        @BindView(R.id.vol_comm)
        TextView vol_comm;
        public String imageUrl;

        /**
         * Passing false skips ButterKnife binding and leaves the annotated fields null.
         */
        public VolViewHolder(View itemView, boolean bLoadButterKnife) {
            super(itemView);
            if (bLoadButterKnife) {
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
