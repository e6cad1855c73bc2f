/*
 * A RecyclerView adapter that shows groups of strings as one flat list for a bottom dialog. The
 * constructor flattens the groups into items, and getItemViewType maps a flat position back to its
 * group index. That index picks the layout from layoutIds and is also passed to the click
 * listener. One position is marked selected by showing the holder's optional icon. The song given
 * to setSong goes with every click.
 */
package net.zendebex.LuooFM.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.listener.OnItemClickListener;

public class BottomDialogAdapter extends RecyclerView.Adapter {
    private Context context;
    String[][] itemGroups;
    private List<String> items;
    @LayoutRes
    private int[] layoutIds = new int[1];
    private int selectedPosition = 0;

    OnItemClickListener itemClickListener;

    SongItem song;

    public BottomDialogAdapter(@LayoutRes int[] layoutIds, String[][] items, Context context, OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        this.itemGroups = items;
        this.context = context;
        // An empty or null array falls back to a single default item layout.
        if (layoutIds != null && layoutIds.length > 0)
            this.layoutIds = layoutIds;
        else
            this.layoutIds[0] = R.layout.bottom_dialog_item;
        // Groups are appended in order, so flat positions run through group 0, then group 1, and
        // so on.
        this.items = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            Collections.addAll(this.items, items[i]);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBottomViewHolder((BottomViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBottomViewHolder(parent, viewType);
    }

    public BottomViewHolder createBottomViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutIds[viewType], parent, false);
        return new BottomViewHolder(view);
    }

    // Maps a flat position to the index of the group that contains it.
    @Override
    public int getItemViewType(int position) {
        // s is the running end of the groups seen so far. With group lengths 2 and 3, position 3
        // fails against s=2, passes against s=5, and returns 1. A position past the total returns
        // 0.
        int s = 0;
        for (int i = 0; i < itemGroups.length; i++) {
            s += itemGroups[i].length;
            if (position < s) return i;
        }
        return 0;
    }

    public void setSong(SongItem song) {
        this.song = song;
    }

    public void bindBottomViewHolder(BottomViewHolder holder, int position) {

        holder.tvText.setText(items.get(position));
        if (holder.ivIco != null) {
            // Only the selected row shows its icon. The others use INVISIBLE rather than GONE, so
            // the text keeps the same place in every row.
            if (position == selectedPosition)
                holder.ivIco.setVisibility(View.VISIBLE);
            else
                holder.ivIco.setVisibility(View.INVISIBLE);

        }

        // position is captured when the row is bound. song is read from the field at click time,
        // so the latest setSong value is passed on. The listener gets a null view argument and the
        // group index.
        if (itemClickListener != null)
            holder.itemView.setOnClickListener((v) ->
                            itemClickListener.onItemClick(holder, null, position, song, getItemViewType(position))
            );

    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Both the old and new rows are rebound, which moves the icon. Only those two rows redraw.
        notifyItemChanged(this.selectedPosition);
        this.selectedPosition = selectedPosition;
        notifyItemChanged(selectedPosition);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    static class BottomViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        @BindView(R.id.iv_ico)
        ImageView ivIco;
        @BindView(R.id.tv_text)
        TextView tvText;

        BottomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
