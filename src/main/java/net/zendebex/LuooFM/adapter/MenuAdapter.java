/*
 * Shows MenuItem icons and titles in a RecyclerView and reports taps to an OnItemClickListener,
 * together with the SongItem the menu was given. No rows appear until setData is called. setData
 * swaps in the list, the song and the selected position, then refreshes every row. Each row's
 * views are filled by ButterKnife binding inside MenuViewHolder.
 */
package net.zendebex.LuooFM.adapter;

import android.content.Context;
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
import net.zendebex.LuooFM.entity.MenuItem;
import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.listener.OnItemClickListener;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {

	private List<MenuItem> items;
	SongItem song;
	private Context context;
	/**
	 * Stays -1 until setData supplies a value. It is only exposed through getSelectedPosition and
	 * is not used when binding rows.
	 */
	private int selectedPosition = -1;
	OnItemClickListener<MenuViewHolder,MenuItem> itemClickListener;

	public MenuAdapter(Context context,OnItemClickListener<MenuViewHolder,MenuItem> itemClickListener) {
		this.context = context;
		this.itemClickListener = itemClickListener;
	}

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMenuViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(final MenuViewHolder holder, final int position) {
        bindMenuViewHolder(holder, position);
    }

    public MenuViewHolder createMenuViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.menu_item, parent, false);
        return new MenuViewHolder(view);
    }

    public int getSelectedPosition() {
		return  selectedPosition;
	}

	public void setData(List<MenuItem> items, SongItem song, int selectedPosition) {
		this.items = items;
		this.song = song;
		this.selectedPosition = selectedPosition;
		// Refreshes every row, because the whole list may have been replaced.
		notifyDataSetChanged();
	}

    public void bindMenuViewHolder(final MenuViewHolder holder, final int position) {
        final MenuItem item = items.get(position);

        holder.ivIcon.setImageResource(item.getIcon());
        holder.tvTitle.setText(item.getTitle());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, taps do nothing.
                if(itemClickListener != null){
                    // Passes the position captured at bind time, the current song, and a fixed 0
                    // as the last argument.
                    itemClickListener.onItemClick(holder,item,position,song,0);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reports zero rows until setData provides a list.
        return items == null ? 0 : items.size();
    }

    public static class MenuViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_title)
        TextView tvTitle;

        MenuViewHolder(View view) {
            super(view);
            // Fills ivIcon and tvTitle from their annotated ids, and fails if either view is
            // missing from menu_item.
            ButterKnife.bind(this, view);
        }
    }
}
