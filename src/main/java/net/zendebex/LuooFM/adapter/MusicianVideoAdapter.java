/*
 * Lists videos, optionally under a custom header, with a thumbnail, title and artist per row;
 * tapping a row opens the video detail screen. setVideos replaces the rows and redraws everything,
 * while appendVideos extends them and announces only the inserted range. Positions are offset by
 * one when a header is present. On newer platform versions the tap animates the cover, title and
 * artist into the next screen as shared elements.
 */
package net.zendebex.LuooFM.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.video.VideoDetailActivity;
import net.zendebex.LuooFM.entity.VideoEntity;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.ViewParamUtils;
import net.zendebex.LuooFM.widget.XUltimateViewAdapter;

public class MusicianVideoAdapter extends XUltimateViewAdapter {

    Activity             activity;
    private List<VideoEntity> videos = new ArrayList<>();

    public MusicianVideoAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Appends without checking for duplicates and notifies only the new range, e.g. 10 videos plus
     * 5 new inserts positions 10 to 14, or 11 to 15 with a custom header. Null or empty input is ignored, so no zero-length insert
     * is sent.
     */
    public void appendVideos(List<VideoEntity> videos) {
        if (videos != null && !videos.isEmpty()) {
            int start = this.videos.size();
            this.videos.addAll(videos);
            notifyItemRangeInserted(customHeaderView != null ? start + 1 : start, videos.size());
        }
    }

    /**
     * Null input is ignored; otherwise the list is rebuilt and the whole view refreshed.
     */
    public void setVideos(List<VideoEntity> videos) {
        if (videos != null) {
            this.videos.clear();
            List<VideoEntity> newVideos = filterNewVideos(videos);
            this.videos.addAll(newVideos);
            notifyDataSetChanged();
        }
    }

    /**
     * 过滤出新数据
     */
    private List<VideoEntity> filterNewVideos(List<VideoEntity> videos) {
        // Keeps input order and skips any video equal to one already in this adapter's list.
        List<VideoEntity> newVideos = new ArrayList<>();
        for (VideoEntity item : videos) {
            if (!this.videos.contains(item)) {
                newVideos.add(item);
            }
        }
        return newVideos;
    }

    public IconHolder createHolderForView(View v) {
        // Used for the header view, which is not bound, so ivCover, tvTitle and tvDes stay null on
        // this holder.
        IconHolder vh = new IconHolder(v, false);
        return vh;
    }

    public IconHolder inflateHolder(ViewGroup parent) {
        View v = activity.getLayoutInflater().inflate(R.layout.musician_video_item, null);
        IconHolder vh = new IconHolder(v, true);

        // The cover size is set once, when the row is created, and it carries over when the row is
        // recycled.
        vh.ivCover.setLayoutParams(ViewParamUtils.applyLayoutType(activity, vh.ivCover, "TYPE_200"));
        return vh;
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return createHolderForView(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return inflateHolder(viewGroup);
    }

    @Override
    public int getAdapterItemCount() {
        return videos.size();
    }

    @Override
    public long generateHeaderId(int position) {
        return -1;
    }

    @SuppressWarnings("ResourceAsColor")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Filters out the header and any out-of-range position. For example, with a header and 5
        // videos, position 5 passes and reads index 4.
        if (position < getItemCount() && (customHeaderView != null ? position <= videos.size() : position < videos.size()) && (customHeaderView == null ? true : position > 0)) {

            final int preLoadPosition = customHeaderView != null ? position - 1 : position;

            IconHolder vh = ((IconHolder) viewHolder);
            final VideoEntity video = videos.get(preLoadPosition);

            vh.tvTitle.setText(video.getTitle());
            vh.tvDes.setText(video.getArtist());

            ImageLoaderUtils.getLoader().displayImage(video.getCovers().getThumbnailUrl(), vh.ivCover);

            final String typeName = video.getTypeName();
            // The listener uses the video captured at bind time, so a recycled row opens the video
            // it currently shows.
            vh.itemView.setOnClickListener(v -> {
                // Id, image url, duration, type name and artist travel as extras under fixed
                // string keys.
                Intent intent = new Intent(activity, VideoDetailActivity.class);
                intent.putExtra("videoId", video.getVideoId());
                intent.putExtra("imgUrl", video.getCovers().getImageUrl());
                intent.putExtra("time", video.getDuration());
                intent.putExtra("label", typeName);
                intent.putExtra("userName", video.getArtist());

                // Activity scene transitions start at API 21. The names imgCover, title and
                // userName are the transition names the next screen's views must carry for the
                // shared-element animation to pair them.
                if (Build.VERSION.SDK_INT >= 21) {

                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                            android.support.v4.util.Pair.create(vh.ivCover,
                                    "imgCover"),
                            Pair.create(vh.tvTitle, "title"),
                            Pair.create(vh.tvDes, "userName"));

                    activity.startActivity(intent, options.toBundle());
                } else {
                    // Older versions start the screen plainly, with a fade in and fade out.
                    activity.startActivity(intent);
                    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    }

    static class IconHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_cover)
        ImageView ivCover;
        @BindView(R.id.tv_title)
        TextView  tvTitle;
        @BindView(R.id.tv_des)
        TextView  tvDes;

        public IconHolder(View itemView, boolean bind) {
            super(itemView);
            if (bind) {
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
