/*
 * Shows tag groups as rows, each with the group's name and a nested four-column grid of its child
 * tags. setTags replaces the rows and keeps only groups that have children. onCreateTagsViewHolder
 * and onBindTagsViewHolder build each row and hand its children to a fresh TypeAdapter. Tapping a
 * child opens VolListActivity filtered by the child's tag id, or failing that its type id, while
 * tapping a group title only shows the group's name in a toast.
 */
package net.zendebex.LuooFM.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.grid.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.vol.VolListActivity;
import net.zendebex.LuooFM.entity.Tag;
import net.zendebex.LuooFM.utils.Utils;

public class TagsAdapter extends RecyclerView.Adapter {
    /**
     * Used both to inflate rows and as the context for starting VolListActivity and showing
     * toasts.
     */
    Activity activity;

    private List<Tag> tags;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindTagsViewHolder(((TagsAdapter.TagsViewHolder) holder), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateTagsViewHolder(parent, viewType);
    }

    public TagsAdapter(Activity activity) {
        this.activity = activity;
        tags = new ArrayList<>();
    }

    /**
     * A null list is ignored and the current rows stay. Otherwise the rows are cleared, refilled
     * with the filtered groups and redrawn. For example, groups with 3, 0 and null children become
     * a single row.
     */
    public void setTags(List<Tag> tags) {
        if (tags == null)
            return;

        this.tags.clear();
        tags = filterTags(tags);
        this.tags.addAll(tags);
        notifyDataSetChanged();
    }

    // Keeps only tags not already present that have sub-tags
    private List<Tag> filterTags(List<Tag> tags) {
        List<Tag> newTags = new ArrayList<>();
        for (Tag tag : tags) {
            if (!this.tags.contains(tag)
                    && tag.getSons() != null && tag.getSons().size() > 0) {
                newTags.add(tag);
            }
        }

        return newTags;
    }

    public TagsViewHolder onCreateTagsViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.vol_tags_item, parent, false);
        TagsViewHolder holder = new TagsViewHolder(itemView, true);
        // The spacing decoration is added once per holder here rather than on bind, so a recycled
        // holder does not collect another decoration each time it is rebound. The grid uses 4
        // columns with 10 dp gaps.
        holder.rvTags.addItemDecoration(new GridSpacingItemDecoration(4, Utils.dpToPx(activity, 10.0F), false));
        return holder;
    }

    public void onBindTagsViewHolder(TagsViewHolder holder, int position) {
        final Tag tag = tags.get(position);

        // A null entry keeps its slot in the list but its row is hidden rather than removed.
        if (tag != null) {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(tag.getName());
            if (tag.getSons() == null || tag.getSons().size() == 0) {
                holder.rvTags.setVisibility(View.GONE);
            } else {
                // Each bind creates a new child adapter with the selection marker off. Calling
                // setTags with false hands it the children list unchanged, with no extra All entry
                // added.
                TypeAdapter typeAdapter = new TypeAdapter(activity, false, R.layout.vol_type_item);
                // The 4 here must match the span count given to the spacing decoration in
                // onCreateTagsViewHolder.
                holder.rvTags.setLayoutManager(new GridLayoutManager(activity, 4));
                holder.rvTags.setAdapter(typeAdapter);
                typeAdapter.setTags(tag.getSons(), false);
                typeAdapter.setOnItemSelectedListener((position1, item) -> {
                    // A child with a positive tag id filters by tag. Otherwise a positive type id
                    // filters by type, and a child with neither does nothing when tapped.
                    if (item.getTagId() > 0) {
                        VolListActivity.startWithFilter(activity, "son", "tag", item.getTagId(), item.getName());
                    } else if (item.getTypeId() > 0) {
                        VolListActivity.startWithFilter(activity, "son", "type", item.getTypeId(), item.getName());
                    }
                });
                holder.rvTags.setVisibility(View.VISIBLE);
            }

            holder.tvTitle.setOnClickListener(c ->
                    Toast.makeText(activity, tag.getName(), Toast.LENGTH_SHORT).show());
        } else {
            holder.itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }

    static class TagsViewHolder extends UltimateRecyclerviewViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.rv_tags)
        RecyclerView rvTags;

        public TagsViewHolder(View itemView, boolean bind) {
            super(itemView);
            if (bind) ButterKnife.bind(this, itemView);
        }
    }
}
