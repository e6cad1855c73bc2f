package net.zendebex.LuooFM.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.zendebex.LuooFM.LuooApplication;
import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.entity.Tag;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;

/**
 * [类描述]电台类型
 */
@Deprecated
public class MyTypeAdapter extends RecyclerView.Adapter {

    public static interface OnItemClickLitener {
        public void onItemClick(View view, int position);
    }

    Context context;
    LayoutInflater inflater;

    List<Tag> tags;

    /**
     * 当前选中的，如果有选中的，显示选中标记
     */
    Tag selectedTag;

    /**
     * 为空时，类型ID为-100的项显示纯色背景
     */
    String coverMode;

    OnItemClickLitener itemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindTypeViewHolder((ViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup viewGroup, int viewType) {
        return createTypeViewHolder(viewGroup, viewType);
    }

    public ViewHolder createTypeViewHolder(
            ViewGroup viewGroup, int viewType) {
        View itemView = inflater.inflate(R.layout.video_type_list_item,
                                         viewGroup, false);

        ViewHolder viewHolder = new ViewHolder(itemView);

        return viewHolder;
    }

    public void bindTypeViewHolder(ViewHolder holder, int position) {
        Tag tag = tags.get(position);
        if (selectedTag != null && selectedTag.getTagId() == tag.getTagId()) {
            holder.selectedView.setVisibility(View.VISIBLE);
        } else {
            holder.selectedView.setVisibility(View.GONE);
        }

        holder.typeNameView.setText(tag.getTypeName(context));

        if (coverMode == null) {
            if (tag.getTypeId() == -100) {
                holder.coverView.setImageDrawable(context.getResources()
                                                          .getDrawable(
                                                                  R.color.type_color_more));
            } else {
                ImageLoaderUtils.displayImage(tag.getCover(), holder.coverView,
                                   LuooApplication.getInstance()
                                                  .getImageOptions());
            }
        } else {
            ImageLoaderUtils.displayImage(tag.getCover(), holder.coverView,
                               LuooApplication.getInstance().getImageOptions());
        }

        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(v -> itemClickListener.onItemClick(holder.itemView, position));
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView coverView;
        TextView typeNameView;
        View selectedView;

        public ViewHolder(View itemView) {
            super(itemView);

            coverView = (ImageView) itemView.findViewById(R.id.img_type);
            typeNameView = (TextView) itemView.findViewById(R.id.tv_type);
            selectedView = itemView.findViewById(R.id.view_selected);
        }
    }
}
