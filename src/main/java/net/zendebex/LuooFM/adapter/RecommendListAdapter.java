/*
 * Shows recommended songs in a RecyclerView, one song_new_item row per RecommendItem, with an
 * optional header row ahead of them. Items arrive through appendItems or replaceItems, and each
 * call redraws the whole list. bindSongView turns the adapter position back into an item index,
 * then fills tags, cover, title, artist, remark and counts. It colours the row by whether
 * MusicPlayer is playing that song, and routes play, favourite, comment, share and row clicks
 * through the owning BaseFragmentActivity. selectedPosition keeps the item index of the last row
 * whose play control was tapped.
 */
package net.zendebex.LuooFM.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.zendebex.LuooFM.LuooApplication;
import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseFragmentActivity;
import net.zendebex.LuooFM.activity.common.CommentsNewActivity;
import net.zendebex.LuooFM.activity.single.RecommendSongDetailActivity;
import net.zendebex.LuooFM.entity.RecommendListEntity;
import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.entity.Tag;
import net.zendebex.LuooFM.entity.User;
import net.zendebex.LuooFM.listener.OnSelectedNetworkListener;
import net.zendebex.LuooFM.media.MusicPlayer;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.SongUtils;
import net.zendebex.LuooFM.utils.UserUtils;
import net.zendebex.LuooFM.utils.ViewParamUtils;
import net.zendebex.LuooFM.widget.XUltimateViewAdapter;

/**
 * Song list for recommended items. When customHeaderView is set, adapter position 0 is the header
 * and each item row sits one position later than its index in items.
 */
public class RecommendListAdapter extends XUltimateViewAdapter {
    List<RecommendListEntity.RecommendItem> items = new ArrayList<RecommendListEntity.RecommendItem>();
    /**
     * Stays -1 until a play control is tapped; it then holds the item index, already shifted past
     * the header, not the adapter position.
     */
    int selectedPosition = -1;

    /**
     * Owning screen, used for inflation, colours, the network check, favourite toggling and
     * starting other screens.
     */
    BaseFragmentActivity activity;

    public RecommendListAdapter(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return inflateSongViewHolder(parent);
    }

    /**
     * A null or empty list changes nothing; anything else goes after the current items, and the
     * full list is redrawn rather than only the new range.
     */
    public void appendItems(List<RecommendListEntity.RecommendItem> itemsList) {
        if (itemsList == null || itemsList.isEmpty()) return;

        int originSize = items.size();
        items.addAll(itemsList);
        this.notifyDataSetChanged();

    }

    /**
     * A null list leaves the items as they are, while an empty list clears them.
     */
    public void replaceItems(List<RecommendListEntity.RecommendItem> list) {
        if (list == null) return;

        items.clear();
        items.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSongView((SongViewHolder) holder, position);
    }

    public void bindSongView(final SongViewHolder holder, int position) {
        // Rejects positions that do not map to an item. With a header and 3 items, positions 1 to
        // 3 pass and 0 (the header) and 4 return early. Without a header, 0 to 2 pass. Positions
        // at or beyond getItemCount are also rejected.
        if (position >= getItemCount()
                || (customHeaderView == null ? position >= items.size() : position > items.size())
                || (customHeaderView != null && position <= 0)) return;

        // Shift past the header row when one is present.
        if (customHeaderView != null) {
            position--;
        }
        // The click handlers keep this item index, not the adapter position.
        final int pos = position;
        RecommendListEntity.RecommendItem item = items.get(position);
        if (item != null) {
            List<Tag> tags = item.getTags();
            StringBuilder sb = new StringBuilder();
            if (tags != null && tags.size() > 0) {
                // Each localized tag name is followed by a full-width comma, and the substring
                // drops the last one, so tags A and B show as "#A，B".
                for (Tag tag : tags) {
                    sb.append(tag.getLocalizedName(activity)).append("，");
                }
                holder.tvTags.setText("#" + sb.substring(0, sb.length() - 1));
            } else {
                holder.tvTags.setText("");
            }
        }

        String imgUrl = item.getCovers().getUrl();
        // With no cover URL the row shows the placeholder, and coverUrl is cleared so the next
        // real URL is always loaded.
        if (imgUrl == null || imgUrl.isEmpty()) {
            holder.iv_song_cover.setImageResource(R.drawable.vol_main_bg);
            holder.coverUrl = null;
        } else {
            // coverUrl remembers what this holder last loaded, so a rebind with the same URL does
            // not start another load.
            if (!imgUrl.equals(holder.coverUrl)) {
                // A path without "http" gets the image host from the app setting put in front; if
                // no setting is loaded, the path is used unchanged.
                if (!imgUrl.contains("http")) {
                    if (LuooApplication.getInstance().getSetting() != null) {
                        imgUrl = LuooApplication.getInstance().getSetting().getImageHost() + imgUrl;
                    }
                }
                ImageLoaderUtils.getLoader().load(imgUrl, holder.iv_song_cover);
                holder.coverUrl = imgUrl;
            }


            // This SongItem supplies the artist and the id for the playing check, and is what gets
            // played or checked for network.
            final SongItem songItem = RecommendListEntity.toSongItem(item);
            holder.tv_song_name.setText(item.getTitle());
            holder.tv_song_artist.setText(songItem.getArtist());
            holder.tv_song_remark.setText(item.getRemark());
            holder.tv_song_remark.getPaint().setAntiAlias(true);
            holder.tv_song_first.setVisibility(item.isFirst() ? View.VISIBLE : View.GONE);
            // Only when this song's max id is the player's current song and the player is playing
            // does the row show the pause icon and the highlight colour. Both branches set the
            // icon and both colours because recycled holders keep what the last item set.
            if (songItem.getMaxId() == MusicPlayer.getCurrentSongId() && MusicPlayer.isPlaying()) {
                holder.iv_song_state.setImageResource(R.drawable.ic_single_list_pause);
                holder.tv_song_name.setTextColor(activity.getResources().getColor(R.color.color_dd5862));
                holder.tv_song_artist.setTextColor(activity.getResources().getColor(R.color.color_dd5862));
            } else {
                holder.iv_song_state.setImageResource(R.drawable.ic_single_list_play);
                holder.tv_song_name.setTextColor(activity.getResources().getColor(R.color.color_1a1a1a));
                holder.tv_song_artist.setTextColor(activity.getResources().getColor(R.color.color_4d4d4d));
            }
            // For restricted songs the tap toggles pause and play on MusicPlayer and flips the
            // row's look here. Other songs go through the activity's network check, and only the
            // mobile choice plays them.
            holder.iv_song_state.setOnClickListener(view -> {
                selectedPosition = pos;
                if (SongUtils.isRestricted(songItem)) {
                    if (MusicPlayer.isPlaying()) {
                        MusicPlayer.pause();
                        holder.tv_song_name.setTextColor(activity.getResources().getColor(R.color.color_1a1a1a));
                        holder.tv_song_artist.setTextColor(activity.getResources().getColor(R.color.color_4d4d4d));
                        holder.iv_song_state.setImageResource(R.drawable.ic_single_list_play);
                    } else {
                        holder.iv_song_state.setImageResource(R.drawable.ic_single_list_pause);
                        holder.tv_song_name.setTextColor(activity.getResources().getColor(R.color.color_dd5862));
                        holder.tv_song_artist.setTextColor(activity.getResources().getColor(R.color.color_dd5862));

                        MusicPlayer.play();
                    }
                } else {
                    activity.checkNetwork(songItem, new OnSelectedNetworkListener() {
                        @Override
                        public void onWifiSelected() {

                        }

                        // Only this choice marks the row as playing and plays the song with
                        // playSong.
                        @Override
                        public void onMobileSelected() {

                            holder.iv_song_state.setImageResource(R.drawable.ic_single_list_pause);
                            selectedPosition = pos;
                            holder.tv_song_name.setTextColor(activity.getResources().getColor(R.color.color_dd5862));
                            holder.tv_song_artist.setTextColor(activity.getResources().getColor(R.color.color_dd5862));

                            MusicPlayer.playSong(songItem, true);

                        }
                    });
                }
            });
        }

        User user = UserUtils.getUser(activity);
        // The icon is reset first because holders are reused. It turns selected only for a
        // logged-in user whose stored value matches this item, using the same type mapping as the
        // favourite click.
        holder.iv_fav.setImageResource(R.drawable.ic_fav_normal_m);
        if (user != null) {
            boolean flag = UserUtils.checkUserValue(activity, item.getType() == 1 ? 19 : 3, item.getSingleId());
            if (flag) holder.iv_fav.setImageResource(R.drawable.ic_fav_selected_m);
        }

        // A count of zero shows empty text instead of "0"; the favourite count below follows the
        // same rule.
        if (item.getCommentsCount() == 0) {
            holder.song_comm_num.setText("");
        } else {
            holder.song_comm_num.setText(item.getCommentsCount() + "");
        }


        if (item.getFavsCount() == 0) {
            holder.song_fav_count.setText("");
        } else {
            holder.song_fav_count.setText(item.getFavsCount() + "");
        }


        holder.ll_fav.setOnClickListener(view -> {
            int type = item.getType() == 1 ? 19 : 3;
            // When the toggle reports isValid the count goes up by one and the icon turns
            // selected; otherwise both go back. Writing the new count into the item keeps later
            // rebinds in step; for example 5 becomes 6 both on screen and in the item.
            activity.toggleFavor(type, item.getSingleId(), 14, item.getRecommendId(), (Object id, boolean isValid) -> {
                int favsCount = item.getFavsCount();
                if (isValid) {
                    holder.song_fav_count.setText((favsCount + 1) + "");
                    holder.iv_fav.setImageResource(R.drawable.ic_fav_selected_m);
                    favsCount++;
                    item.setFavsCount(favsCount);

                } else {
                    holder.iv_fav.setImageResource(R.drawable.ic_fav_normal_m);
                    holder.song_fav_count.setText((favsCount - 1) + "");
                    favsCount--;
                    item.setFavsCount(favsCount);
                }
            });
        });

        holder.ll_comm.setOnClickListener(view -> CommentsNewActivity.start(activity, item.getSingleId(), 3));

        holder.iv_song_share.setOnClickListener(view -> {
            // Share builds a new SongItem from the item rather than reusing the one built for
            // playback.
            SongUtils.shareSong(activity, RecommendListEntity.toSongItem(item));
        });

        holder.itemView.setOnClickListener(view -> {
            RecommendSongDetailActivity.start(activity, item.getRecommendId());
        });

    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        // Header holders wrap the given view without binding, so all their view fields stay null.
        return createSongViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    public SongViewHolder createSongViewHolder(View view) {
        return new SongViewHolder(view, false);
    }

    public SongViewHolder inflateSongViewHolder(ViewGroup parent) {
        View songItemView = LayoutInflater.from(activity).inflate(R.layout.song_new_item, parent, false);
        SongViewHolder songViewHolder = new SongViewHolder(songItemView, true);
        // The cover's size comes from ViewParamUtils for layout type "TYPE_452_40".
        songViewHolder.iv_song_cover.setLayoutParams(ViewParamUtils.applyLayoutType(activity, songViewHolder.iv_song_cover, "TYPE_452_40"));
        return songViewHolder;
    }


    @Override
    public long generateHeaderId(int i) {
        return -1;
    }

    @Override
    public int getAdapterItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * coverUrl is the last cover URL loaded into this holder and is compared on rebind to skip
     * repeat loads.
     */
    static class SongViewHolder extends RecyclerView.ViewHolder {
        String coverUrl;
        @BindView(R.id.iv_single_cover)
        ImageView iv_song_cover;
        @BindView(R.id.iv_single_state)
        ImageView iv_song_state;
        @BindView(R.id.tv_single_first)
        TextView tv_song_first;
        @BindView(R.id.tv_single_name)
        TextView tv_song_name;
        @BindView(R.id.tv_single_artist)
        TextView tv_song_artist;
        @BindView(R.id.tv_single_remark)
        TextView tv_song_remark;
        @BindView(R.id.tv_tags)
        TextView tvTags;
        @BindView(R.id.iv_fav)
        ImageView iv_fav;
        @BindView(R.id.single_fav_count)
        TextView song_fav_count;
        @BindView(R.id.ll_fav_tool)
        LinearLayout ll_fav;
        @BindView(R.id.single_comm_num)
        TextView song_comm_num;
        @BindView(R.id.ll_comm_tool)
        LinearLayout ll_comm;
        @BindView(R.id.single_share)
        ImageView iv_song_share;

        /**
         * With bindViews false the view fields are left null. With true they are bound and the
         * cover gets a grey multiply tint, which darkens any image loaded into it.
         */
        public SongViewHolder(View itemView, boolean bindViews) {
            super(itemView);
            if (bindViews) {
                ButterKnife.bind(this, itemView);
                iv_song_cover.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            }
        }
    }
}
