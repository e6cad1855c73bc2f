package net.zendebex.LuooFM.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.vol.VolDetailActivity;
import net.zendebex.LuooFM.entity.VolContentItem;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.ViewParamUtils;
import net.zendebex.LuooFM.widget.XUltimateViewAdapter;

/**
 * 专门用在相似期刊上的
 */
@Deprecated
public class VolSimilarAdapter extends XUltimateViewAdapter {
    Activity activity;


    private List<VolContentItem> volItems;

    public VolSimilarAdapter(Activity activity, List<VolContentItem> volItems) {
        this.activity = activity;
        this.volItems = volItems;
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return createViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindVolHolder((VolHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    public VolHolder createViewHolder(View view) {
        return new VolHolder(view, false);
    }

    public VolHolder createViewHolder(ViewGroup parent) {
        View view = activity.getLayoutInflater().inflate(R.layout.my_fav_vol_item, null);
        VolHolder volHolder = new VolHolder(view, true);
        volHolder.ivCover.setLayoutParams(ViewParamUtils.applyLayoutType(activity, volHolder.ivCover, "TYPE_452"));
        return volHolder;
    }

    @Override
    public int getAdapterItemCount() {
        return volItems.size();
    }

    @Override
    public long generateHeaderId(int position) {
        return -1;
    }

    /**
     * 有头部视图时跳过第0项，其余位置减一对应数据
     */
    public void bindVolHolder(VolHolder holder, int position) {
        if (
                (position < getItemCount() && (
                        customHeaderView != null ? (position <= volItems.size()) : (position < volItems
                                .size())))
                        && (customHeaderView == null ? true : position > 0)
                ) {
            int realPos = customHeaderView != null ? position - 1 : position;
            VolContentItem item = volItems.get(realPos);

            holder.tvTitle.setText(item.getTitle());
            holder.tvNum.setText("vol." + item.getNumber());

            ImageLoaderUtils.displayImage(item.getCovers().getSmall(), holder.ivCover);

            holder.itemView.setOnClickListener(v -> VolDetailActivity.start(activity, item.getId()));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    }

    static
    class VolHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.my_fav_vol_iv)
        ImageView ivCover;
        @BindView(R.id.my_fav_vol_title)
        TextView tvTitle;
        @BindView(R.id.my_fav_vol_num)
        TextView tvNum;

        public VolHolder(View itemView, boolean findById) {
            super(itemView);

            if (findById) {
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
