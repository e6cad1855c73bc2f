/*
 * Lists Tag items as tappable cells, with an optional marker on the one selected cell. Callers
 * fill the list through setTags, setTagsWithHeader or their shortcuts, which can add a synthetic
 * entry with tag id -1, and read the choice back with getSelectedTag. A tap moves selectedPosition
 * and redraws the old and new cells so only one marker shows. It then reports the tag to the
 * registered OnItemSelectedListener.
 */
package net.zendebex.LuooFM.adapter;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.entity.Tag;

public class TypeAdapter extends RecyclerView.Adapter {
    Activity activity;
    List<Tag> tags;
    /**
     * Index into tags of the marked cell. It starts at 0, so after setTagsWithDefault the All
     * entry at the front is selected until the first tap.
     */
    int selectedPosition = 0;
    int previousPosition = 0;
    @LayoutRes
    private int layoutRes;
    boolean showSelected;
    OnItemSelectedListener listener;

    public interface OnItemSelectedListener {
        void onItemSelected(int position, Tag item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindTypeViewHolder((TypeAdapter.TypeViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateTypeViewHolder(parent, viewType);
    }

    public TypeAdapter(Activity activity) {
        layoutRes = R.layout.video_type_list_item;
        showSelected = true;
        this.activity = activity;
    }

    public TypeAdapter(Activity activity, boolean showSelected, int layoutRes) {
        this.layoutRes = R.layout.video_type_list_item;
        this.showSelected = true;
        this.activity = activity;
        this.showSelected = showSelected;
        this.layoutRes = layoutRes;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setShowSelected(boolean showSelected) {
        this.showSelected = showSelected;
    }

    /**
     * A null or empty list is ignored. Otherwise the caller's own list is kept and the header tag
     * is inserted into it: at index 0 when isTapDisable is true, and at the end when it is false.
     * A two-item list therefore becomes three items.
     */
    public void setTagsWithHeader(List<Tag> tags, String cover, String nameZH, String nameEN, boolean isTapDisable) {
        if (tags == null || tags.isEmpty()) return;

        this.tags = tags;
        Tag allTag = new Tag();
        allTag.setAlias(nameEN);
        allTag.setName(nameZH);
        allTag.setTagId(-1L);
        allTag.setCover(cover);

        if (isTapDisable)
            this.tags.add(0, allTag);
        else
            this.tags.add(allTag);

        notifyDataSetChanged();
    }

    /**
     * With isTapDisable true, the list goes through setTagsOnly and gets an All entry at the front
     * with an empty cover. With false, it is shown unchanged.
     */
    public void setTags(List<Tag> tags, Boolean isTapDisable) {
        if (isTapDisable) setTagsOnly(tags);
        else {
            this.tags = tags;
            notifyDataSetChanged();
        }
    }

    public void setTagsWithDefault(List<Tag> tags, String cover) {
        setTagsWithHeader(tags, cover, "全部", "All", true);
    }

    public void setTagsOnly(List<Tag> volumeTagList) {
        setTagsWithDefault(volumeTagList, "");
    }

    /**
     * Returns the tag at the marked index. The list must be set and must hold at least
     * selectedPosition + 1 items.
     */
    public Tag getSelectedTag() {
        return tags.get(selectedPosition);
    }

    public List<Tag> getTags() {
        return tags;
    }

    public TypeViewHolder onCreateTypeViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(layoutRes, parent, false);
        return new TypeViewHolder(itemView);
    }

    public void onBindTypeViewHolder(TypeViewHolder holder, final int position) {
        final Tag tag = tags.get(position);

        if (tag != null) {
            holder.tvType.setText(tag.getLocalizedName(activity));

            if ((selectedPosition == position) && showSelected)
                holder.viewSelected.setVisibility(View.VISIBLE);
            else
                holder.viewSelected.setVisibility(View.INVISIBLE);

            holder.itemView.setOnClickListener(c -> {
                if (showSelected) {
                    // Re-tapping the already marked cell is ignored, listener included, unless its
                    // tag id is -100. The position used here is the one captured when the cell was
                    // bound.
                    if (selectedPosition == position && tag.getTagId() != -100)
                        return;
                    previousPosition = selectedPosition;
                    selectedPosition = position;

                    try {
                        int previous = Integer.valueOf(previousPosition);
                        // The old cell is redrawn only when the selection actually moved. For
                        // example, moving from 0 to 2 redraws cells 0 and 2, and the tapped cell
                        // is always redrawn below.
                        if (previousPosition != selectedPosition)
                            notifyItemChanged(previous);
                    } catch (Exception e) {
                    }

                    notifyItemChanged(position);
                }

                // The listener runs whether or not the marker is shown, so with showSelected false
                // every tap is reported.
                if (listener != null)
                    listener.onItemSelected(position, tag);
            });
        }
    }

    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }

    static class TypeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_type)
        ImageView imgType;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.view_selected)
        View viewSelected;

        TypeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
