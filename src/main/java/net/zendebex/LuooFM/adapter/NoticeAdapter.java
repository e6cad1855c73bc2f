/*
 * Shows notices, each with a relative date, the content text and an unread marker. setNotices
 * replaces the list and appendNotices extends it, both with a full refresh. getNotices hands
 * callers the same list instance. Tapping a row first reports an unread notice to the listener
 * given at construction, then opens the notice detail screen with the notice as an extra.
 */
package net.zendebex.LuooFM.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;
import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.user.NoticeDetailsActivity;
import net.zendebex.LuooFM.entity.NoticeItem;
import net.zendebex.LuooFM.listener.OnItemClickListener;
import net.zendebex.LuooFM.utils.DateUtil;
import net.zendebex.LuooFM.utils.IntentUtil;

public class NoticeAdapter extends UltimateViewAdapter {

    Activity                               activity;
    List<NoticeItem>        notices = new ArrayList<>();
    OnItemClickListener<ViewHolder, NoticeItem> itemClickListener;

    public NoticeAdapter(Activity activity, OnItemClickListener<ViewHolder,
            NoticeItem> listener) {
        this.activity = activity;
        this.itemClickListener = listener;
    }

    /**
     * Returns the live list, not a copy; changes made through it reach the screen only after a
     * notify call.
     */
    public List<NoticeItem> getNotices() {
        return notices;
    }

    /**
     * Appends without removing duplicates; null is ignored.
     */
    public void appendNotices(List<NoticeItem> items) {
        if (items != null) {
            notices.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void setNotices(List<NoticeItem> items) {
        if (items != null) {
            notices.clear();
            notices.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindEmptyView((ViewHolder) holder, position);
    }

    public void bindEmptyView(final ViewHolder holder, int position) {
        // Only item positions pass. With a header, positions 1 through size are valid and map to
        // position minus one; without one, 0 through size minus 1 are valid. For example, with a
        // header and 4 notices, position 4 reads index 3.
        if (position < getItemCount() && (customHeaderView != null ? position <= notices.size() : position < notices.size()) && (customHeaderView == null ? true : position > 0)) {
            final int preLoadPosition = customHeaderView != null ? position - 1 : position;
            final NoticeItem item = notices.get(preLoadPosition);
            final int index = preLoadPosition;

            holder.msgFrom.setText(DateUtil.formatRelativeDate(item.getDate()));
            // The marker is hidden for read notices and shown for unread ones.
            holder.msgNum.setVisibility(item.isRead() == true ? View.GONE : View.VISIBLE);
            holder.msgContent.setText(item.getContent());
            holder.itemView.setOnClickListener(v -> {
                // Only unread notices go to the listener, with their list index; the detail screen
                // opens either way.
                if (item.isRead() == false) {
                    itemClickListener.onItemClick(holder, item, index, null, 1);
                }
                IntentUtil.startActivityWithExtra(activity,
                        NoticeDetailsActivity.class,
                        "notice",
                        item);
            });
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public ViewHolder newHeaderHolder(View view) {
        // Header and footer views get unbound holders, so their three fields stay null.
        return new ViewHolder(view, false);
    }

    @Override
    public ViewHolder newFooterHolder(View view) {
        return new ViewHolder(view, false);
    }

    public ViewHolder inflateItemHolder(ViewGroup parent) {
        // Inflating with the parent but attachToRoot false gives the row root layout params from
        // the RecyclerView without adding the row to it here.
        View view = LayoutInflater.from(activity).inflate(R.layout.my_notice_item, parent, false);
        return new ViewHolder(view, true);
    }

    @Override
    public int getAdapterItemCount() {
        return notices == null ? 0 : notices.size();
    }

    @Override
    public long generateHeaderId(int position) {
        return -2;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.msg_from)    TextView msgFrom;
        @BindView(R.id.msg_content) TextView msgContent;
        @BindView(R.id.msg_num)     View     msgNum;

        public ViewHolder(View itemView, boolean bind) {
            super(itemView);
            if (bind) {
                ButterKnife.bind(this, itemView);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return inflateItemHolder(viewGroup);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    }
}
