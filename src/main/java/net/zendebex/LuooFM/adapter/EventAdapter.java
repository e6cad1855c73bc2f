/*
 * Shows a list of event entries in a RecyclerView built on XUltimateViewAdapter, which may reserve
 * the first adapter position for a custom header view. The list methods replace, append, clear or
 * remove entries and notify the view. Binding maps an adapter position back to a data index,
 * skipping the header slot, then fills one row's image and text and wires its delete and open
 * actions. Deletes are reported to the OnSelectRemoveListener, which decides whether to call
 * removeItem; tapping a row opens the place detail screen for that event's id.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.event.EventPlaceDetailWebActivity;
import net.zendebex.LuooFM.entity.EventItemEntity;
import net.zendebex.LuooFM.listener.OnSelectRemoveListener;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.widget.XUltimateViewAdapter;

public class EventAdapter extends XUltimateViewAdapter{
    /**
     * Backing data, indexed by data index. These indices differ from adapter positions by one when
     * a header view is set.
     */
    List<EventItemEntity> items = new ArrayList<>();

    Activity activity;

    OnSelectRemoveListener listener;

    public EventAdapter(Activity activity, @NonNull OnSelectRemoveListener listener){
        super();
        this.activity = activity;
        this.listener = listener;
    }

    public void clearItems(){
        items.clear();
        notifyDataSetChanged();
    }

    public void removeItem(int position){
        items.remove(position);
        // The header occupies adapter position 0, so when a header exists, data index 2 is adapter
        // position 3.
        notifyItemRemoved(customHeaderView != null ? position + 1 : position);
    }

    public void setItems(List<EventItemEntity> retItems){
        // A null list is ignored and leaves the current entries in place rather than clearing
        // them.
        if(retItems == null) return;
        items.clear();
        items.addAll(retItems);
        notifyDataSetChanged();
    }

    public void addItems(List<EventItemEntity> moreItems){
        if(moreItems == null) return;
        items.addAll(moreItems);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions, so an entry's id changes after inserts or removals above it.
        return i;
    }

    @Override
    public int getAdapterItemCount() {
        return items.size();
    }

    public SiteViewHolder newViewHolder(View view) {
        // Holders built here skip ButterKnife binding, so all their view fields stay null and they
        // must not be bound as rows.
        return new SiteViewHolder(view, false);
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return newViewHolder(view);
    }

    public SiteViewHolder inflateViewHolder(ViewGroup viewGroup) {
        View rootView = LayoutInflater.from(this.activity).inflate(R.layout.fragment_event_list_item, viewGroup, false);
        return new SiteViewHolder(rootView, true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return inflateViewHolder(parent);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindEventItem((SiteViewHolder) holder, position);
    }

    public void bindEventItem(SiteViewHolder holder, int position){
        // Example with a header and three entries: positions 0 to 3 pass these checks, position 3
        // becomes data index 2 below, and position 0 becomes -1 and is dropped. Without a header,
        // only positions 0 to 2 pass.
        if(position >= getItemCount()) return;
        if(customHeaderView != null){
            if(position > items.size()) return;
        }else{
            if(position >= items.size()) return;
        }

        // with a header view the first adapter position belongs to the header
        if(customHeaderView != null) {
            position -= 1;
            if(position < 0) return;
        }
        EventItemEntity item = items.get(position);
        final EventItemEntity fitem = item;
        final int fp = position;
        // A missing cover or cover URL falls back to the default background and clears the
        // remembered URL, so a later row with a real cover reloads it.
        if(item.getCover() != null && item.getCover().getUrl() != null) {
            String cover = item.getCover().getUrl();
            // skip reloading when the holder already shows this image
            if (!TextUtils.isEmpty(cover) && !cover.equals(holder.boundImageUrl)) {
                ImageLoaderUtils.getLoader().displayImage(cover, holder.eventIv);
                holder.boundImageUrl = cover;
            } else if (TextUtils.isEmpty(cover)) {
                holder.eventIv.setImageResource(R.drawable.event_bg);
                holder.boundImageUrl = null;
            }
        }else{
            holder.boundImageUrl = null;
            holder.eventIv.setImageResource(R.drawable.event_bg);
        }
        holder.eventTitle.setText(item.getTitle());
        // Each resource string is used as a format pattern, with the entity value as its single
        // argument.
        holder.eventTime.setText(String.format(activity.getString(R.string.event_time), item.getTime()));
        holder.eventSite.setText(String.format(activity.getString(R.string.event_site), item.getSite()));
        holder.eventCity.setText(String.format(activity.getString(R.string.event_city), item.getCity()));
        holder.eventFee.setText(String.format(activity.getString(R.string.event_fee), item.getFee()));
        // The delete callback gets the row's current data index at the time of the tap.
        holder.delete.setOnClickListener(v -> {
            int p = currentIndex(holder);
            if(p >= 0) listener.onRemove(p, fitem);
        });
        // Both listeners are set again on every bind, so a recycled holder never acts on the
        // previous row's entity.
        holder.content.setOnClickListener(v -> EventPlaceDetailWebActivity.start(activity, fitem.getId(), 11));
    }

    @Override
    public long generateHeaderId(int i) {
        return 0;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    static class SiteViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.content)
        RelativeLayout content;
        @BindView(R.id.event_iv)
        ImageView eventIv;
        @BindView(R.id.event_title)
        TextView eventTitle;
        @BindView(R.id.event_time)
        TextView eventTime;
        @BindView(R.id.event_site)
        TextView eventSite;
        @BindView(R.id.event_city)
        TextView eventCity;
        @BindView(R.id.event_fee)
        TextView eventFee;
        @BindView(R.id.delete)
        Button delete;
        /**
         * Cover URL last sent to this holder's image view, or null when the view shows the default
         * background. bindEventItem compares against it to avoid reloading the same image.
         */
        String boundImageUrl;
        public SiteViewHolder(View itemView, boolean isItem) {
            super(itemView);
            // Only inflated item rows are bound; header holders pass false.
            if(isItem) ButterKnife.bind(this, itemView);
        }
    }

}
