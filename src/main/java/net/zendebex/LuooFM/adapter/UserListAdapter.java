/*
 * Shows users as avatar cells in a RecyclerView, loading each avatar image with user_icon as the
 * placeholder. The list can be appended to with addUsers or replaced with setUsers, and each
 * change redraws every cell.
 */
package net.zendebex.LuooFM.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.entity.UserListEntity;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.widget.CircleImageView;

public class UserListAdapter extends RecyclerView.Adapter {
    List<UserListEntity.User> users = new ArrayList<>();
    Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindUserViewHolder(((ViewHolder) holder), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateUserViewHolder(parent, viewType);
    }

    public UserListAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null batch is ignored. Otherwise it is appended to whatever list is current, which after
     * setUsers is the caller's own list.
     */
    public void addUsers(List<UserListEntity.User> users) {
        if (users != null) {
            this.users.addAll(users);
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps the given list itself rather than a copy. getItemCount reads its size directly, so the
     * list passed in must not be null.
     */
    public void setUsers(List<UserListEntity.User> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ViewHolder onCreateUserViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.user_gridview_item, parent, false);
        return new ViewHolder(itemView, true);
    }

    public void onBindUserViewHolder(ViewHolder holder, int position) {
        final UserListEntity.User user = users.get(position);
        ImageLoaderUtils.getLoader().loadImage(user.getAvatar(), R.drawable.user_icon, holder.userIv);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_iv)
        CircleImageView userIv;

        public ViewHolder(View itemView, boolean bind) {
            super(itemView);
            if (bind) ButterKnife.bind(this, itemView);
        }
    }
}
