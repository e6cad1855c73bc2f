/*
 * Shows a list of VolEntity items as rows with title, description, cover image, and comment and
 * favourite counts. The caller supplies the context and list through the two-argument constructor.
 * The adapter keeps that list reference rather than a copy, so changes to it show only after the
 * caller notifies the adapter. onCreateViewHolder inflates a row and binds its views.
 * onBindViewHolder casts each holder to VolViewHolder and fills it from the item at the same
 * position.
 */
package net.zendebex.LuooFM.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.entity.VolEntity;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;

/**
 * 期糖列表
 *
 */
public class VolPackageVolListAdapter extends RecyclerView.Adapter {
    private List<VolEntity> volList;
    private Context context;

    /**
     * The no-argument constructor leaves context and list null. getItemCount then reports 0, so no
     * rows are created or bound.
     */
    public VolPackageVolListAdapter() {
    }

    public VolPackageVolListAdapter(Context context, List<VolEntity> volList) {
        this.context = context;
        this.volList = volList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VolViewHolder viewHolder = (VolViewHolder) holder;
        bindViewHolder(viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * viewType is passed through but not used, so every row uses the same layout.
     */
    public VolViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.vol_package_vol_list_item, parent, false);
        return new VolViewHolder(v);
    }

    public void bindViewHolder(VolViewHolder holder, int position) {
        VolEntity volEntity = volList.get(position);

        holder.tvTitle.setText(volEntity.getRawTitle());
        holder.tvDesc.setText(volEntity.getContent());
        // The cover is requested again on every bind, including for recycled rows.
        ImageLoaderUtils.getLoader().displayImage(volEntity.getCoverImage().getUrl(), holder.ivImg);

        int commCount = volEntity.getCommentsCount();
        int favCount = volEntity.getFavsCount();

        // A count of zero or less hides its label, so a recycled row never shows the previous
        // item's number. Positive counts are set and made visible again; for 5 comments the label
        // reads "5".
        if (commCount <= 0) {
            holder.commCount.setVisibility(View.GONE);
        } else {
            holder.commCount.setText(commCount + "");
            holder.commCount.setVisibility(View.VISIBLE);
        }

        if (favCount <= 0) {
            holder.favCount.setVisibility(View.GONE);
        } else {
            holder.favCount.setText(favCount + "");
            holder.favCount.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return volList == null ? 0 : volList.size();
    }


    public static class VolViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.comm_time)
        TextView commTime;
        @BindView(R.id.fav_tool)
        ImageView favTool;
        @BindView(R.id.fav_count)
        TextView favCount;
        @BindView(R.id.ll_fav_tool)
        LinearLayout llFavTool;
        @BindView(R.id.comm_tool)
        ImageView commTool;
        @BindView(R.id.comm_count)
        TextView commCount;
        @BindView(R.id.ll_comm_tool)
        LinearLayout llCommTool;
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_desc)
        TextView tvDesc;

        VolViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
