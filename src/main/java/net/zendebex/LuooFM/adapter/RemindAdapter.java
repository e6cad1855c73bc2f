/*
 * Shows a list of remind entries in a RecyclerView through UltimateViewAdapter, keeping the
 * entries in its own list. Each row shows an avatar, name, relative time, content or a vote icon,
 * and an optional source cover or title. Rows are inflated and bound by Butter Knife in
 * createItemViewHolder, then filled by populateViewHolder, which subtracts one from the adapter
 * position whenever customHeaderView is set. Row clicks go to the OnItemClickListener given at
 * construction, with the list index worked out at click time, while avatar taps open
 * PersonActivity for the entry's user.
 */
package net.zendebex.LuooFM.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;
import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.user.PersonActivity;
import net.zendebex.LuooFM.entity.RemindItem;
import net.zendebex.LuooFM.utils.DateUtil;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.widget.CircleImageView;

public class RemindAdapter extends UltimateViewAdapter {

    Activity activity;
    /**
     * Backing rows. When a header view is present, list index 0 is adapter position 1.
     */
    List<RemindItem> items = new ArrayList<>();

    OnItemClickListener listener;

    /**
     * Callback for row taps. pos is a list index with any header offset already removed.
     */
    public interface OnItemClickListener {

        void onItemClick(RemindItem item, int pos);

        /**
         * The return value becomes the long-click result, so returning true consumes the event.
         */
        boolean onItemLongClick(RemindItem item, int pos);
    }

    public RemindAdapter(Activity activity, OnItemClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }


    /**
     * Appends to the current rows and redraws the whole list. A null list is ignored.
     */
    public void addItems(List<RemindItem> items) {
        if (items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createItemViewHolder(parent);
    }

    /**
     * Every position gets the same id, -1.
     */
    @Override
    public long generateHeaderId(int position) {
        return -1L;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        return createFooterViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return createHeaderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        populateViewHolder((ViewHolder) holder, position);
    }

    /**
     * items.remove throws IndexOutOfBoundsException for a pos outside the list. With a header,
     * removing list index 2 notifies adapter position 3.
     */
    public void removeItem(int pos) {

        items.remove(pos);
        if (customHeaderView != null) {
            notifyItemRemoved(pos + 1);
        } else {
            notifyItemRemoved(pos);
        }
    }

    /**
     * Replaces all rows. A null argument leaves the current rows untouched rather than clearing
     * them.
     */
    public void setItems(List<RemindItem> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Skips the header slot and any position past the rows. With a header and three items,
     * positions 1 to 3 pass and map to indexes 0 to 2, while positions 0 and 4 fall through and
     * leave the views as they were.
     */
    public void populateViewHolder(final ViewHolder holder, final int position) {
        if (position < getItemCount() && (customHeaderView != null ? position <= items.size() : position < items.size())
                && (customHeaderView == null || position > 0)) {

            final int pos = customHeaderView != null ? position - 1 : position;
            final RemindItem item = items.get(pos);

            if (item != null) {
                // An empty avatar clears any image left from a recycled row and shows the default
                // icon as the background instead.
                if (!TextUtils.isEmpty(item.getUser().getAvatar())) {
                    ImageLoaderUtils.getLoader().displayImage(item.getUser().getAvatar(), R.drawable.user_icon, holder.msgIv);
                } else {
                    holder.msgIv.setImageDrawable(null);
                    holder.msgIv.setBackgroundResource(R.drawable.user_icon);
                }

                RemindItem.From from = item.getFrom();
                if (from != null) {
                    holder.tvOrigin.setVisibility(View.VISIBLE);
                    // With a cover, the origin text is blanked and the cover is shown. Without
                    // one, the title is shown and the cover is hidden but still takes its space.
                    if (!TextUtils.isEmpty(from.getCover())) {//有封面的
                        ImageLoaderUtils.getLoader().displayImage(from.getCover(), R.drawable.user_icon, holder.ivCover);
                        holder.ivCover.setVisibility(View.VISIBLE);
                        holder.tvOrigin.setText("");
                    } else {
                        holder.tvOrigin.setText(from.getTitle());
                        holder.ivCover.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // With no source, both the cover and the origin text are hidden but keep their
                    // space, since INVISIBLE does not collapse them.
                    holder.ivCover.setVisibility(View.INVISIBLE);
                    holder.tvOrigin.setVisibility(View.INVISIBLE);
                }

                // The count badge is hidden for every row this adapter binds.
                holder.msgNum.setVisibility(View.GONE);

                holder.msgName.setText(item.getUserName());

                holder.msgTime.setText(DateUtil.formatRelativeSeconds(item.getTime()));
                // Vote entries show the icon with empty content text, and every other type shows
                // its content. Both branches set both views, so a recycled row never keeps the
                // other state.
                if ("vote".equals(item.getType())) {
                    holder.ivZan.setVisibility(View.VISIBLE);
                    holder.msgContent.setText("");
                } else {
                    holder.ivZan.setVisibility(View.GONE);
                    holder.msgContent.setText(item.getContent());
                }

                holder.msgIv.setOnClickListener(v -> {
                    PersonActivity.startWithName(activity, item.getUserId(), item.getUserName());
                });

                // The position is read again at click time, so rows shifted by removeItem after
                // binding report their current index. A row no longer in the adapter gives -1, and
                // the long click is then not consumed.
                holder.itemView.setOnLongClickListener(v -> {
                    int idx = currentIndex(holder);
                    return idx >= 0 && listener != null && listener.onItemLongClick(item, idx);
                });
                holder.itemView.setOnClickListener(v -> {
                    int idx = currentIndex(holder);
                    if (idx >= 0 && listener != null) {
                        listener.onItemClick(item, idx);
                    }
                });
            }
        }
    }

    /**
     * Turns the holder's current adapter position into a list index. It returns -1 when the holder
     * has no position and takes one off when a header is set.
     */
    private int currentIndex(RecyclerView.ViewHolder holder) {
        int p = holder.getAdapterPosition();
        if (p == RecyclerView.NO_POSITION) {
            return -1;
        }
        return customHeaderView != null ? p - 1 : p;
    }

    @Override
    public int getAdapterItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * The id is just the position, so it changes for a row when earlier items are removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Header and footer holders skip binding, so their view fields stay null and must not reach
     * populateViewHolder.
     */
    public ViewHolder createHeaderViewHolder(View view) {
        return new ViewHolder(view, false);
    }

    public ViewHolder createFooterViewHolder(View view) {
        return new ViewHolder(view, false);
    }

    /**
     * Inflates my_message_item2 without attaching it to parent, since RecyclerView attaches it
     * itself, and asks the holder to bind its fields.
     */
    public ViewHolder createItemViewHolder(ViewGroup parent) {
        View mHeaderView = LayoutInflater.from(activity).inflate(R.layout.my_message_item2, parent, false);
        ViewHolder holder = new ViewHolder(mHeaderView, true);
        return holder;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.msg_iv)
        CircleImageView msgIv;

        @BindView(R.id.msg_num)
        View msgNum;

        @BindView(R.id.rl_iv_num)
        RelativeLayout rlIvNum;

        @BindView(R.id.msg_name)
        TextView msgName;

        @BindView(R.id.iv_zan)
        ImageView ivZan;

        @BindView(R.id.msg_content)
        TextView msgContent;

        @BindView(R.id.msg_time)
        TextView msgTime;

        @BindView(R.id.iv_cover)
        ImageView ivCover;

        @BindView(R.id.tv_origin)
        TextView tvOrigin;

        /**
         * isItem chooses whether Butter Knife binds the fields. Only item rows pass true, and
         * every other holder keeps null views.
         */
        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                ButterKnife.bind(this, itemView);
            }
        }

    }
}
