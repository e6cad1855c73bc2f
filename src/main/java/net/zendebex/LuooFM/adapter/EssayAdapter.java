/*
 * Shows a list of essay entries in a RecyclerView adapter that may carry a custom header; each
 * entry has a small image, a title, a summary and a delete button. replaceItems and addItems fill
 * items. bindItem maps each adapter position to a data index and fills the holder's views. Taps on
 * an entry and on its delete button go to the OnSelectRemoveListener given to the constructor. An
 * entry leaves the list only when removeItem is called.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.entity.EssayItemEntity;
import net.zendebex.LuooFM.listener.OnSelectRemoveListener;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.widget.XUltimateViewAdapter;

public class EssayAdapter extends XUltimateViewAdapter {
    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * Backing data whose size is reported as the item count. Data index i sits at adapter position
     * i, or at i + 1 when a custom header is set.
     */
    List<EssayItemEntity> items = new ArrayList<>();
    Activity activity;
    OnSelectRemoveListener listener;

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View itemView) {
        // Header holders skip the view lookup, so their view fields stay null.
        return wrapViewHolder(itemView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem(((EssayViewHolder) holder), position);
    }

    @Override
    public int getAdapterItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an entry's id changes when entries before it are
        // removed.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return inflateItemHolder(parent);
    }

    public EssayAdapter(Activity activity, @NonNull OnSelectRemoveListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Expects a data index. An index outside items throws IndexOutOfBoundsException from the list
     * before any notification is sent.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    public void replaceItems(List<EssayItemEntity> items) {
        // A null list leaves the current entries untouched. Otherwise the entries are copied into
        // items, so later changes to the caller's list do not show here.
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void addItems(List<EssayItemEntity> items) {
        if (items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }


    public void bindItem(final EssayViewHolder holder, int position) {
        // skip positions outside the data; with a custom header, position 0 is the header
        if ((position >= getItemCount()) || (customHeaderView != null && position > items.size()) || (customHeaderView == null && position >= items.size()) || (customHeaderView != null && position <= 0))
            return;

        // Example with a header and three entries: positions 1, 2 and 3 pass the guard and become
        // indexes 0, 1 and 2, while positions 0 and 4 return early.
        if (customHeaderView != null) {
            position -= 1;
        }

        // Captured for the select listener, which gets the data index as it was at bind time. The
        // delete listener reads the index at click time.
        final int finalPosition = position;
        final EssayItemEntity entity = items.get(position);
        // currentUrl remembers the last URL sent to the loader, so rebinding to the same URL does
        // not reload the image. A missing or empty URL shows the default drawable and clears
        // currentUrl, so the next real URL always loads.
        if (entity.getImage() != null && entity.getImage().getSmallUrl() != null) {
            String url = entity.getImage().getSmallUrl();
            if (!TextUtils.isEmpty(url) && !url.equals(holder.currentUrl)) {
                ImageLoaderUtils.getLoader().displayImage(url, holder.ivImg);
                holder.currentUrl = url;
            } else if (TextUtils.isEmpty(url)) {
                holder.ivImg.setImageResource(R.drawable.vol_main_bg);
                holder.currentUrl = null;
            }

        } else {
            holder.currentUrl = null;
            holder.ivImg.setImageResource(R.drawable.vol_main_bg);
        }

        holder.tvDesc.setVisibility(View.VISIBLE);
        holder.tvDesc.setText(entity.getSummary());
        holder.tvName.setMaxLines(1);
        holder.tvName.setText(entity.getTitle());

        // These listeners replace the ones from the holder's previous bind and capture this entry.
        // onRemove is called only when currentIndex returns zero or more.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int p = currentIndex(holder);
                if (p >= 0) listener.onRemove(p, entity);
            }
        });

        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelect(finalPosition, entity);
            }
        });

    }

    public EssayViewHolder wrapViewHolder(View itemView) {
        EssayViewHolder viewHolder = new EssayViewHolder(itemView, false);
        return viewHolder;
    }

    public EssayViewHolder inflateItemHolder(ViewGroup parent) {
        // Inflating against parent without attaching gives the row its parent's layout params. The
        // true flag makes the holder look up its views.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_my_fav_nomal, parent, false);
        EssayViewHolder viewHolder = new EssayViewHolder(view, true);
        return viewHolder;
    }

    static class EssayViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.content)
        LinearLayout content;
        @BindView(R.id.delete)
        Button delete;

        /**
         * URL most recently passed to the image loader for ivImg, or null while the default
         * drawable is shown.
         */
        String currentUrl;

        public EssayViewHolder(View itemView, boolean needInject) {
            super(itemView);
            if (needInject)
                ButterKnife.bind(this, itemView);
        }
    }
}
