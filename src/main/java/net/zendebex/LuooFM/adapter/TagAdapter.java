/*
 * Lists tags in a RecyclerView with each tag's name in a row; tapping a row shows a short toast
 * with the tag's id followed by "111". Rows are inflated from vol_tag_item and their text view is
 * bound through ButterKnife. A null tag list counts as empty.
 */
package net.zendebex.LuooFM.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.entity.Tag;

public class TagAdapter extends RecyclerView.Adapter {
    Context context;
    private List<Tag> tags;

    public TagAdapter(Context context, List<Tag> tags) {
        this.context = context;
        this.tags = tags;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTagViewHolder((TagViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTagViewHolder(parent, viewType);
    }

    public TagViewHolder createTagViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.vol_tag_item, parent, false);
        return new TagViewHolder(itemView, true);
    }

    public void bindTagViewHolder(TagViewHolder holder, int position) {
        final Tag tag = tags.get(position);
        holder.tvContent.setText(tag.getName());

        holder.itemView.setOnClickListener(v -> {
            Toast.makeText(context, tag.getTagId() + "111", Toast.LENGTH_SHORT).show();
        });

    }

    @Override
    public int getItemCount() {
        // A null list yields no rows, so bindTagViewHolder is never asked to read from it.
        return tags == null ? 0 : tags.size();
    }

    static class TagViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_content)
        TextView tvContent;

        /**
         * hasView false leaves tvContent null, so such a holder must not be passed to
         * bindTagViewHolder.
         */
        public TagViewHolder(View view, boolean hasView) {
            super(view);
            if (hasView)
                ButterKnife.bind(this, view);
        }
    }
}
