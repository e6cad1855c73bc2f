/*
 * Feeds an UltimateRecyclerView list of recommended users, each row showing an avatar, name,
 * content and fan counts, a follow toggle and a grid of that user's posts. Rows are built by
 * createItemHolder and filled by bindItem, which maps the adapter position to an index in users
 * after allowing for an optional header row. The follow button calls back into the owning
 * BaseFragmentActivity, updates the shared entity and rebinds the whole list. Avatar, name and
 * counts open the user's page, and a grid cell opens that post.
 */
package net.zendebex.LuooFM.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseFragmentActivity;
import net.zendebex.LuooFM.activity.forum.ForumContentDetailActivity;
import net.zendebex.LuooFM.activity.user.PersonActivity;
import net.zendebex.LuooFM.entity.RecommendUserEntity;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.widget.CircleImageView;

public class RecommendAdapter extends UltimateViewAdapter {

    /**
     * May be null; getAdapterItemCount treats null as zero users.
     */
    private List<RecommendUserEntity> users;

    /**
     * Supplies resources, strings, toasts, tracking and the follow request used by the row
     * bindings.
     */
    BaseFragmentActivity activity;

    public RecommendViewHolder createHeaderHolder(View v) {
        return null;
    }


    public RecommendViewHolder createFooterHolder(View view) {
        // Footer holders are made with initComponent false, so their child fields stay null.
        return new RecommendViewHolder(view, false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return createItemHolder(viewGroup);
    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        return createHeaderHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return createFooterHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RecommendViewHolder viewHolder1 = (RecommendViewHolder) viewHolder;
        bindItem(viewHolder1, position);
    }

    @Override
    public long generateHeaderId(int i) {
        return 0;
    }

    public static class RecommendViewHolder extends RecyclerView.ViewHolder {

        CircleImageView headImage;
        TextView titleView, contentCountView, favCountView;
        TextView followView;
        GridView contentGrid;
        /**
         * Built lazily by bindItem and replaced when the bound user's post list changes.
         */
        RecommendItemAdapter contentAdapter;

        /**
         * When initComponent is false the holder only wraps itemView and every child field stays
         * null, so bindItem must not be given such a holder with a valid user position.
         */
        public RecommendViewHolder(View itemView, boolean initComponent) {
            super(itemView);
            if (initComponent) {
                headImage = (CircleImageView) itemView.findViewById(R.id.img_head);
                titleView = (TextView) itemView.findViewById(R.id.tv_title);
                contentCountView = (TextView) itemView.findViewById(R.id.tv_content_count);
                favCountView = (TextView) itemView.findViewById(R.id.tv_fav_count);
                followView = (TextView) itemView.findViewById(R.id.tv_follow);
                contentGrid = (GridView) itemView.findViewById(R.id.gd_content);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        // The header holder wraps the parent view itself without looking up children;
        // onBindHeaderViewHolder leaves it as is.
        return new RecommendViewHolder(viewGroup, false);
    }

    @Override
    public int getAdapterItemCount() {
        // Counts users only; getItemCount, used in bindItem's first guard, may also include header
        // or footer rows.
        return users == null ? 0 : users.size();
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

    }

    public RecommendViewHolder createItemHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.forum_list_recomend_item, parent, false);
        RecommendViewHolder vh = new RecommendViewHolder(v, true);
        return vh;
    }

    public RecommendAdapter(BaseFragmentActivity activity, List<RecommendUserEntity> users) {
        this.users = users;
        this.activity = activity;
    }

    /**
     * Replaces the list reference and redraws every row; the list is not copied.
     */
    public void setData(List<RecommendUserEntity> users) {
        this.users = users;
        notifyDataSetChanged();
    }


    public void setFollowButton(TextView followTV, boolean isFollowed) {
        // Colour and background are the same in both states; only the label tells followed from
        // not followed.
        followTV.setTextColor(activity.getResources().getColor(R.color.tab_red));
        followTV.setBackgroundResource(R.drawable.bg_follow_button_red);
        if (isFollowed) {
            followTV.setText(activity.getString(R.string.user_already_followed));
        } else {
            followTV.setText(activity.getString(R.string.user_can_follow));
        }
    }

    /**
     * offsetPostion is an adapter position. When hasHeaderView() is true, offsets are shifted by
     * one: offset 0 binds nothing, and offset 3 binds users index 2. The guards return before
     * users.get, so an offset out of range leaves the holder untouched.
     */
    public void bindItem(final RecommendViewHolder holder, int offsetPostion) {
        if (offsetPostion >= getItemCount() || getAdapterItemCount() <= 0)
            return;
        // With a header, an offset equal to users.size() still passes and maps to the last user,
        // because the index is offset minus one.
        if (hasHeaderView() && offsetPostion > users.size())
            return;
        if (!hasHeaderView() && offsetPostion >= users.size())
            return;
        if (hasHeaderView() && offsetPostion <= 0)
            return;

        final int position = hasHeaderView() ? offsetPostion - 1 : offsetPostion;

        final RecommendUserEntity entity = users.get(position);

        // An empty or null avatar shows the default icon directly instead of asking the loader.
        if (!TextUtils.isEmpty(entity.getAvatar())) {
            ImageLoaderUtils
                    .getLoader().displayImage(
                            entity.getAvatar(), R.drawable.user_icon, holder.headImage);
        } else {
            holder.headImage.setImageResource(R.drawable.user_icon);
        }
        // The count is turned into a String by concatenation before being formatted into the tip
        // resource.
        holder.contentCountView.setText(holder.itemView.getContext().getString(R.string.content_count_tip, entity.getStatistics().getContentCount() + ""));
        holder.favCountView.setText(holder.itemView.getContext().getString(R.string.fan_count_tip, entity.getStatistics().getFanCount() + ""));

        holder.titleView.setText(entity.getName());


        // A new holder gets its grid adapter and click listener once; later binds reuse them.
        if (holder.contentAdapter == null) {
            holder.contentAdapter = new RecommendItemAdapter();
            holder.contentGrid.setAdapter(holder.contentAdapter);
            holder.contentAdapter.setPosts(entity.getPosts());
            // The listener reads holder.contentAdapter at click time, so it follows the adapter
            // swapped in below.
            holder.contentGrid.setOnItemClickListener((parent, view, position1, id) -> ForumContentDetailActivity.start(activity,
                    holder.contentAdapter.getPost(position1).getId()));
        }
        // Posts lists are compared by reference, so a recycled holder showing another user's list
        // gets a fresh grid adapter, while the same list object keeps the current one.
        if (holder.contentAdapter.getPosts() != entity.getPosts()) {
            holder.contentAdapter = new RecommendItemAdapter();
            holder.contentGrid.setAdapter(holder.contentAdapter);
            holder.contentAdapter.setPosts(entity.getPosts());
        }
        setFollowButton(holder.followView, entity.isFollowed());
        // A new listener is set on every bind so it captures the entity of the current row; a null
        // result from toggleFollow is treated as failure and leaves the entity unchanged.
        holder.followView.setOnClickListener(v -> activity.toggleFollow(entity.getId(), (result, isFollowed) -> {
            if (result != null) {
                if (isFollowed) {
                    activity.trackEvent("SJ026");
                    activity.showToastRes(R.string.follow_success);
                    entity.setFollowed(true);
                } else {
                    activity.showToastRes(R.string.unfollow_success);
                    entity.setFollowed(false);
                }
                // Redraws every row so the follow label is reset by setFollowButton from the
                // updated entity.
                notifyDataSetChanged();
            } else {
                activity.showToastRes(R.string.follow_fail);
            }
        }));

        // One shared listener opens the user's page from the avatar, name and both counts.
        View.OnClickListener clickListener = v -> PersonActivity.startWithName(activity, entity.getId(), entity.getName());
        holder.headImage.setOnClickListener(clickListener);
        holder.contentCountView.setOnClickListener(clickListener);
        holder.favCountView.setOnClickListener(clickListener);
        holder.titleView.setOnClickListener(clickListener);

    }
}
