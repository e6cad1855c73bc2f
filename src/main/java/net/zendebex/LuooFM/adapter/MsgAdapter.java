package net.zendebex.LuooFM.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.orhanobut.logger.Logger;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.user.PersonActivity;
import net.zendebex.LuooFM.entity.MailListEntity;
import net.zendebex.LuooFM.utils.DateUtil;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.widget.CircleImageView;

/**
 * Adapter for the message session list. Item holders are inflated from my_chat_item and bound with
 * ButterKnife. Holders built from an existing view skip binding, so their view fields stay null.
 */
public class MsgAdapter extends UltimateViewAdapter {

    List<MailListEntity.SessionInfoEntity> sessions = new ArrayList<>();
    Activity                               activity;
    OnItemListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return inflateItemHolder(parent);
    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        return createHolderFromView(view);
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return createHeaderHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @DebugLog
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSessionItem((ViewHolder) holder, position);
    }

    public MsgAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns the live backing list, not a copy, so outside changes reach the adapter without any
     * notify call.
     */
    public List<MailListEntity.SessionInfoEntity> getSessions() {
        return sessions;
    }

    /**
     * A null list is ignored. Any other list, even an empty one, is appended and triggers a full
     * refresh.
     */
    public void addSessions(List<MailListEntity.SessionInfoEntity> sessions) {
        if (null != sessions) {
            this.sessions.addAll(sessions);
            this.notifyDataSetChanged();
        }
    }

    /**
     * A null list leaves the current sessions in place. An empty list clears them.
     */
    public void setSessions(List<MailListEntity.SessionInfoEntity> sessions) {
        if (null != sessions) {
            this.sessions.clear();
            this.sessions.addAll(sessions);
            this.notifyDataSetChanged();
        }
    }

    public void removeItem(int position) {
        removeInternal(sessions, position);
    }

    public void setOnItemListener(OnItemListener listener) {
        this.listener = listener;
    }

    /**
     * Only a holder whose view fields are bound can be used here. Positions at or past
     * sessions.size() leave the holder untouched and keep whatever it showed before.
     */
    @DebugLog
    public void bindSessionItem(final ViewHolder holder, final int position) {
        Logger.d("msg  " + position);
        if (position < sessions.size()) {
            final MailListEntity.SessionInfoEntity sessionInfo = sessions.get(position);
            // An empty avatar URL skips the image loader and uses the default user icon as the
            // background.
            if (!TextUtils.isEmpty(sessionInfo.getAvatar().getUrl())) {
                ImageLoaderUtils.getLoader().displayImage(sessionInfo.getAvatar().getUrl(), R.drawable.user_icon, holder
                        .msgIv);
            } else {
                holder.msgIv.setImageDrawable(null);
                holder.msgIv.setBackgroundResource(R.drawable.user_icon);
            }
            // Only an exact "unread" status shows the badge. Any other value, including null,
            // hides it with GONE so it takes no space in the row.
            if ("unread".equals(sessionInfo.getStatus())) {
                holder.msgNum.setVisibility(View.VISIBLE);
            } else {
                holder.msgNum.setVisibility(View.GONE);
            }
            holder.msgName.setText(sessionInfo.getUserName());
            holder.msgTime.setText(DateUtil.formatRelativeSeconds(sessionInfo.getTime()));
            holder.msgContent.setText(net.zendebex.LuooFM.utils.TextUtils.formatText(sessionInfo.getContent()));
            // Click listeners are set again on every bind. Holders are recycled, and without this
            // a reused row would keep the previous session's listeners.
            holder.msgIv.setOnClickListener(v -> PersonActivity.startWithName(activity,
                    sessionInfo.getUid(), sessionInfo.getUserName()));
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(sessionInfo, position);
                }
            });
            // Returning true marks the long press as handled even when no listener is set, so a
            // normal click does not fire after it.
            holder.itemView.setOnLongClickListener(v -> {
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onItemLongClick(sessionInfo, holder.getAdapterPosition());
                }
                return true;
            });
        }

    }

    @Override
    public int getAdapterItemCount() {
        // Reports 0 if the list is null.
        return sessions == null ? 0 : sessions.size();
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public long getItemId(int position) {
        if (position >= 0 && position < sessions.size()) {
            return sessions.get(position).getId();
        }
        return -1;
    }


    public ViewHolder createHolderFromView(View view) {
        return new ViewHolder(view, false);
    }

    public ViewHolder createHeaderHolder(View view) {
        return null;
    }

    public ViewHolder inflateItemHolder(ViewGroup parent) {
        View view = LayoutInflater.from(activity).inflate(R.layout.my_chat_item, parent, false);
        return new ViewHolder(view, true);
    }


    /**
     * Row views for one session. shouldBind is false for holders wrapped around a view that did
     * not come from my_chat_item.
     */
    class ViewHolder extends UltimateRecyclerviewViewHolder {

        @BindView(R.id.msg_iv)
        CircleImageView msgIv;
        @BindView(R.id.msg_num)
        View            msgNum;
        @BindView(R.id.msg_name)
        TextView        msgName;
        @BindView(R.id.msg_time)
        TextView        msgTime;
        @BindView(R.id.msg_content)
        TextView        msgContent;

        ViewHolder(View itemView, boolean shouldBind) {
            super(itemView);
            if (shouldBind) ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks for row clicks. The position is the one captured when the row was bound.
     */
    public interface OnItemListener {
        void onItemClick(MailListEntity.SessionInfoEntity entity, int position);
        void onItemLongClick(MailListEntity.SessionInfoEntity entity, int position);
    }
}
