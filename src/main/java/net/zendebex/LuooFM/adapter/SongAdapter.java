/*
 * Shows songs or forum audio items in a RecyclerView, one row per item. bindItem fills each row
 * and stores the row holding the player's current song in playingPosition. getItemViewType maps
 * that row to type 2, so createSongViewHolder inflates the selected layout for it. In normal mode
 * row clicks go to the listener and start playback through MusicPlayer; in edit mode they toggle
 * entries in selectedSongs. With showDownload set, each row posts a runnable that polls the
 * DownloadManager every 900 ms until the task completes or the holder or adapter is detached.
 */
package net.zendebex.LuooFM.adapter;

import android.graphics.PorterDuff;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.zendebex.LuooFM.LuooApplicationLike;
import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseFragmentActivity;
import net.zendebex.LuooFM.downloadmanager.DownloadHelper;
import net.zendebex.LuooFM.downloadmanager.DownloadManager;
import net.zendebex.LuooFM.downloadmanager.DownloadTask;
import net.zendebex.LuooFM.entity.ForumAudiosEntity;
import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.interfaces.SongListItemDesc;
import net.zendebex.LuooFM.listener.OnSelectRemoveListener;
import net.zendebex.LuooFM.listener.OnSongListItemClickListener;
import net.zendebex.LuooFM.media.MusicPlayer;
import net.zendebex.LuooFM.utils.DBUtils;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.SongUtils;
import net.zendebex.LuooFM.utils.UserUtils;

/**
 * 歌曲列表的 {@link RecyclerView.Adapter}
 *
 * @param <T> 实现了{@link SongListItemDesc}的列表项类型
 */
public class SongAdapter<T extends SongListItemDesc> extends RecyclerView.Adapter {
    /**
     * Held weakly so the adapter does not keep the activity alive; the click handler checks it for
     * null before showing a toast.
     */
    private WeakReference<BaseFragmentActivity> activityRef;
    private OnSongListItemClickListener itemClickListener;
    /**
     * Adapter position of the row bound as the current song, or -1 when there is none;
     * getItemViewType returns 2 only for this position.
     */
    private int playingPosition = -1;
    private boolean showDownload = false;
    private boolean showMenu = true;
    /**
     * When true, SongItem rows whose getIsTrial() is not 1 are greyed out, and clicking them shows
     * a toast instead of playing.
     */
    private boolean limitToSubscribed = false;
    @ColorInt
    private int disabledTextColor;
    @ColorInt
    private int textColor;
    @ColorInt
    private int contentColor;
    private List<T> songs;
    /**
     * Set when the adapter leaves its RecyclerView; while it is true, every download poller stops
     * at its next tick.
     */
    private boolean detached = false;
    private boolean swipeEnabled = false;
    private boolean editMode = false;
    private boolean selectAll = false;
    private OnSelectRemoveListener selectRemoveListener;
    /**
     * Changed only by clicks in edit mode, and only while selectRemoveListener is set; selectAll
     * does not add entries to it.
     */
    private List<SongItem> selectedSongs = new ArrayList<>();

    /**
     * Built on the first click that starts a new song and reused for later clicks, so it is not
     * rebuilt when songs changes afterwards.
     */
    private List<SongItem> playlist;
    private DownloadManager downloadManager;

    /**
     * The three colours are read once from application resources, so rows can be recoloured
     * without further resource lookups.
     */
    public SongAdapter(BaseFragmentActivity activity, List<T> songs,
                       OnSongListItemClickListener itemClickListener) {
        this.disabledTextColor = LuooApplicationLike.getInstance().getApplication()
                .getResources().getColor(R.color.color_d8d8d8);
        this.textColor = LuooApplicationLike.getInstance().getApplication()
                .getResources().getColor(R.color.color_1a1a1a);
        this.contentColor = LuooApplicationLike.getInstance().getApplication()
                .getResources().getColor(R.color.color_7b7b7b);
        this.songs = new ArrayList<>();
        this.activityRef = new WeakReference<>(activity);
        // Replaces the empty list created just above with the caller's list itself, not a copy, so
        // addSongs, insertSong and removeSong also change the caller's list.
        this.songs = songs;
        this.itemClickListener = itemClickListener;
        // Only the fourth constructor or setSelectRemoveListener sets selectRemoveListener; without
        // it, delete and select do nothing and selectedSongs stays empty.
        downloadManager = DBUtils.getDownloadManager();
        observeItemChanges();
    }

    public SongAdapter(BaseFragmentActivity activity, List<T> songs,
                       boolean showMenu, OnSongListItemClickListener itemClickListener) {
        this.disabledTextColor = LuooApplicationLike.getInstance().getApplication()
                .getResources().getColor(R.color.color_d8d8d8);
        this.textColor = LuooApplicationLike.getInstance().getApplication()
                .getResources().getColor(R.color.color_1a1a1a);
        this.contentColor = LuooApplicationLike.getInstance().getApplication()
                .getResources().getColor(R.color.color_7b7b7b);
        this.songs = new ArrayList<>();
        this.activityRef = new WeakReference<>(activity);
        this.songs = songs;
        this.itemClickListener = itemClickListener;
        this.showMenu = showMenu;
        downloadManager = DBUtils.getDownloadManager();
        observeItemChanges();
    }

    /**
     * Starts with an empty list that is filled through setSongs, addSongs or insertSongs, and
     * leaves showMenu at true.
     */
    public SongAdapter(BaseFragmentActivity activity, boolean showDownload,
                       OnSongListItemClickListener itemClickListener) {
        this.disabledTextColor = LuooApplicationLike.getInstance().getApplication()
                .getResources().getColor(R.color.color_d8d8d8);
        this.textColor = LuooApplicationLike.getInstance().getApplication()
                .getResources().getColor(R.color.color_1a1a1a);
        this.contentColor = LuooApplicationLike.getInstance().getApplication()
                .getResources().getColor(R.color.color_7b7b7b);
        this.songs = new ArrayList<>();
        this.activityRef = new WeakReference<>(activity);
        this.showDownload = showDownload;
        this.itemClickListener = itemClickListener;
        downloadManager = DBUtils.getDownloadManager();
        observeItemChanges();
    }

    /**
     * 带选择与删除回调的构造方法
     */
    public SongAdapter(BaseFragmentActivity activity, boolean showDownload,
                       OnSongListItemClickListener itemClickListener,
                       OnSelectRemoveListener selectRemoveListener) {
        this.disabledTextColor = LuooApplicationLike.getInstance().getApplication()
                .getResources().getColor(R.color.color_d8d8d8);
        this.textColor = LuooApplicationLike.getInstance().getApplication()
                .getResources().getColor(R.color.color_1a1a1a);
        this.contentColor = LuooApplicationLike.getInstance().getApplication()
                .getResources().getColor(R.color.color_7b7b7b);
        this.songs = new ArrayList<>();
        this.activityRef = new WeakReference<>(activity);
        this.showDownload = showDownload;
        this.itemClickListener = itemClickListener;
        downloadManager = DBUtils.getDownloadManager();
        this.selectRemoveListener = selectRemoveListener;
        observeItemChanges();
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    public void setSelectRemoveListener(OnSelectRemoveListener selectRemoveListener) {
        this.selectRemoveListener = selectRemoveListener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setSelectAll(boolean isSelectAll) {
        this.selectAll = isSelectAll;
    }

    /**
     * Only empties the stored selection; checkboxes already on screen keep their state until their
     * rows are rebound.
     */
    public void clearSelected() {
        if (null == selectedSongs) {
            selectedSongs = new ArrayList<>();
        }
        selectedSongs.clear();
    }

    /**
     * 设置是否仅允许播放可试听的歌曲
     */
    public void setLimitToSubscribed(boolean limitToSubscribed) {
        this.limitToSubscribed = limitToSubscribed;
    }

    public void setShowDownload(boolean showDownload) {
        this.showDownload = showDownload;
    }

    public void setShowMenu(boolean showMenu) {
        this.showMenu = showMenu;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseSongViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSongViewHolder(parent, viewType);
    }

    /**
     * 数据增删后，刷新受影响位置之后的 item
     */
    private void observeItemChanges() {
        // An insert or removal shifts the numbers shown in every later row, so all rows from
        // positionStart to the end are rebound.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                // Example: with 10 items and one removed at 3, getItemCount() is 9, so 6 rows,
                // positions 3 to 8, are rebound.
                int itemQuantity = getItemCount() - positionStart;
                notifyItemRangeChanged(positionStart, itemQuantity);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                int itemQuantity = getItemCount() - positionStart;
                notifyItemRangeChanged(positionStart, itemQuantity);
            }
        });
    }

    /**
     * Type 2 gets the selected-row layout and any other type the normal one; both holders have all
     * their views bound.
     */
    public BaseSongViewHolder createSongViewHolder(ViewGroup parent, int viewType) {
        BaseSongViewHolder viewHolder;
        View view;
        if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.forum_song_list_item_selected, parent, false);
            viewHolder = new SongSelectedViewHolder(view, true);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.forum_song_list_item_normal, parent, false);
            viewHolder = new SongNormalViewHolder(view, true);
        }
        return viewHolder;
    }

    /**
     * Creates an empty list when none is stored, so callers never receive null.
     */
    public List<T> getSongs() {
        if (songs == null) {
            songs = new ArrayList<>();
        }
        return songs;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the current-song row gets type 2, so changing playingPosition and notifying that
        // row makes RecyclerView create a holder of the other class for it.
        if (position == playingPosition) {
            return 2;
        }
        return 1;
    }

    public void clearSongs() {
        songs.clear();
        notifyDataSetChanged();
    }

    public void addSongs(List<T> songs) {
        // Appends through insertSongs so that the same insert notification, and the observer's
        // renumbering, apply. Null or empty input does nothing.
        if (songs == null || songs.isEmpty()) return;
        insertSongs(this.songs.size(), songs);
    }

    public void insertSongs(int index, List<T> songs) {
        if (songs == null || songs.isEmpty()) return;
        // Later items shift back by the inserted count; index must lie between 0 and the current
        // size, as List.addAll requires.
        this.songs.addAll(index, songs);
        notifyItemRangeInserted(index, songs.size());
    }

    public void insertSong(int index, T song) {
        songs.add(index, song);
        notifyItemInserted(index);
    }

    /**
     * 移除指定位置歌曲
     */
    public void removeSong(final int position) {
        songs.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * The argument is copied before the clear, so passing the adapter's own list from getSongs()
     * still works; clearing first would empty the argument too. A null argument keeps the current
     * items and only refreshes.
     */
    public void setSongs(List<T> songs) {
        if (this.songs == null) {
            this.songs = new ArrayList<>();
        }

        if (songs == null) {
            notifyDataSetChanged();
        } else {
            List<T> copy = new ArrayList<>(songs);
            this.songs.clear();
            this.songs.addAll(copy);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns true when the item is the song MusicPlayer currently has: a SongItem is checked with
     * SongUtils.isCurrentSong, a ForumAudiosEntity is compared with MusicPlayer.getCurrentSong(),
     * and any other type gives false.
     */
    public boolean isSongDownloaded(T song) {
        if (song instanceof SongItem)
            return SongUtils.isCurrentSong((SongItem) song);
        else if (song instanceof ForumAudiosEntity)
            return SongUtils.isSameSong(MusicPlayer.getCurrentSong(), (ForumAudiosEntity) song);
        else
            return false;
    }

    /**
     * Every call resets the state a recycled holder may carry from its last row: colours, cover,
     * checkbox, swipe, menu visibility and download poller. The listeners capture this call's
     * position and songDesc.
     */
    public void bindItem(final BaseSongViewHolder holder, final int position) {
        final SongListItemDesc songDesc = songs.get(position);
        boolean isDownloaded = isSongDownloaded((T) songDesc);
        // Marks this row as the current song. A normal holder showing it is rebound after the bind
        // finishes, so that getItemViewType switches it to the selected layout; the change is
        // posted because RecyclerView rejects change notifications made during a bind.
        if (isDownloaded) {
            playingPosition = position;
            if (holder instanceof SongNormalViewHolder) {
                holder.itemView.post(() -> SongAdapter.this.notifyItemChanged(position));
            }
        }

        String songTitle = songDesc.getSongTitle();
        String songContent = songDesc.getSongContent();
        if (songTitle == null) {
            songTitle = "";
        }
        if (songContent == null) {
            songContent = "";
        }

        if (holder instanceof SongNormalViewHolder) {
            // Colours are set in every branch because recycled holders keep the colours and colour
            // filter of earlier rows; selected holders keep their layout's own colours.
            if (limitToSubscribed && songDesc instanceof SongItem) {
                SongItem song = (SongItem) songDesc;
                if (song.getIsTrial() != 1) {
                    holder.tvSongTitle.setTextColor(disabledTextColor);
                    holder.tvSongContent.setTextColor(disabledTextColor);
                    holder.tvPosition.setTextColor(disabledTextColor);
                    holder.imgSong.setColorFilter(
                            ((SongNormalViewHolder) holder).itemView.getContext().getResources().getColor(R.color.disable_song_filter),
                            PorterDuff.Mode.SRC_OVER);
                } else {
                    holder.tvSongTitle.setTextColor(textColor);
                    holder.tvSongContent.setTextColor(contentColor);
                    holder.tvPosition.setTextColor(textColor);
                    holder.imgSong.clearColorFilter();
                }
            } else {
                holder.tvSongTitle.setTextColor(textColor);
                holder.tvSongContent.setTextColor(contentColor);
                holder.tvPosition.setTextColor(textColor);
                holder.imgSong.clearColorFilter();
            }
        }
        String smallImgUrl = songDesc.getSongSmallImgUrl();
        // The cover is reloaded only when its URL differs from the one last loaded into this
        // holder; an equal URL leaves the image as it is.
        if (!TextUtils.isEmpty(smallImgUrl) && !smallImgUrl.equals(holder.boundImageUrl)) {
            ImageLoaderUtils.getLoader().display(smallImgUrl, holder.imgSong);
            holder.boundImageUrl = smallImgUrl;
        } else if (TextUtils.isEmpty(smallImgUrl)) {
            holder.imgSong.setImageResource(R.drawable.cover_img);
            holder.boundImageUrl = null;
        }

        // Unchecked first, since a recycled holder may still show another row's check; it is then
        // checked only under selectAll or an existing selection.
        holder.editCb.setChecked(false);
        if (editMode) {
            holder.editCb.setVisibility(View.VISIBLE);
            if (selectAll || selectedSongs.contains(songDesc)) {
                holder.editCb.setChecked(true);
            }
            holder.tvPosition.setVisibility(View.GONE);
        } else {
            holder.editCb.setVisibility(View.GONE);
            holder.tvPosition.setVisibility(View.VISIBLE);
        }

        // The cast requires each row layout's root to be a SwipeMenuLayout. Swiping is turned off
        // in edit mode.
        if (swipeEnabled && !editMode) {
            ((SwipeMenuLayout) holder.itemView).setIos(true).setSwipeEnable(true);
        } else {
            ((SwipeMenuLayout) holder.itemView).setIos(false).setSwipeEnable(false);
        }
        // Rows from position 99 on show three-digit numbers (position 99 shows "100 "), so they
        // use the smaller text size.
        int textSize = position >= 99 ? R.dimen.song_list_position_small_size
                : R.dimen.song_list_position_size;
        holder.tvPosition.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                holder.itemView.getContext().getResources().getDimension(textSize));
        holder.tvPosition.setText((position + 1) + " ");
        holder.tvSongTitle.setText(songTitle);
        holder.tvSongContent.setText(songContent);
        // Removal is left to selectRemoveListener; the row only reports the position and item it
        // was bound with.
        holder.delete.setOnClickListener(v -> {
            if (selectRemoveListener != null) {
                selectRemoveListener.onRemove(position, songDesc);
            }
        });

        // In edit mode the menu is hidden whatever showMenu says.
        if (showMenu && !editMode) {
            holder.ivMenuRight.setVisibility(View.VISIBLE);
            holder.ivMenuRight.setOnClickListener(v ->
                    itemClickListener.onMenuClick(songDesc, position));
        } else {
            holder.ivMenuRight.setVisibility(View.GONE);
        }

        //  设置歌曲下载进度
        if (showDownload && songDesc instanceof SongItem) {
            final SongItem songItem = (SongItem) songDesc;
            // Status 0 from getCachedStatus shows the finished icon without polling; any other
            // value starts the poller below.
            int cachedStatus = SongUtils.getCachedStatus(songItem);
            if (cachedStatus == 0) {
                holder.tvProgress.setVisibility(View.GONE);
                holder.ivDownloadOk.setVisibility(View.VISIBLE);
            } else {
                //  更新单个Item
                SongRunnable runnable = new SongRunnable() {
                    @Override
                    public void run() {
                        // Ends polling when the adapter was detached or detachHolder marked this
                        // poller cancelled, and drops it from the holder.
                        if (detached || cancelled) {
                            holder.pendingRunnable = null;
                            holder.tvProgress.removeCallbacks(this);
                            super.run();
                            return;
                        }
                        holder.pendingRunnable = this;
                        // The id is computed once per bind, from the song's ids and type and the
                        // current user, since downloadId is reset to 0 before each new poller is
                        // posted.
                        if (holder.downloadId <= 0) {
                            long downloadId = DownloadHelper.getDownloadId(songItem.getMaxId(),
                                    songItem.getAppId(), songItem.getSongType(),
                                    UserUtils.getUserId(LuooApplicationLike.getInstance().getApplication()));
                            holder.downloadId = downloadId;
                        }

                        if (downloadManager != null) {
                            DownloadTask task = downloadManager.getTask(holder.downloadId);
                            // A task with status 3, or no task at all, hides both the progress
                            // text and the finished icon while polling goes on.
                            if (task != null && task.getDownloadStatus() != 3) {
                                long completedSize = task.getCompletedSize();
                                long totalSize = task.getTotalSize();
                                // 已下载大小等于总大小即视为下载完成，停止轮询
                                if (completedSize > 0 && completedSize == totalSize) {
                                    holder.tvProgress.setVisibility(View.GONE);
                                    holder.ivDownloadOk.setVisibility(View.VISIBLE);
                                    holder.tvProgress.removeCallbacks(this);
                                    // Rebinding the row lets getCachedStatus decide its final
                                    // state; returning without reposting ends the polling.
                                    notifyItemChanged(position);
                                    return;
                                } else {
                                    holder.ivDownloadOk.setVisibility(View.GONE);
                                    holder.tvProgress.setVisibility(View.VISIBLE);
                                    // Progress is cut to a whole percent, so 42.7 shows as "42%".
                                    holder.tvProgress.setText((int) task.getProgress() + "%");
                                }
                            } else {
                                holder.ivDownloadOk.setVisibility(View.GONE);
                                holder.tvProgress.setVisibility(View.GONE);
                            }
                        } else {
                            holder.ivDownloadOk.setVisibility(View.GONE);
                            holder.tvProgress.setVisibility(View.GONE);
                        }

                        //  设置周期循环任务
                        holder.tvProgress.postDelayed(this, 900);
                    }
                };
                // Reset so the new poller resolves the id for this song instead of reusing the one
                // from the holder's previous row.
                holder.downloadId = 0;
                // Stored before posting so that detachHolder can cancel this poller even before
                // its first tick.
                holder.pendingRunnable = runnable;

                holder.tvProgress.post(runnable);
            }
        }

        // Shared by the cover and the content area, so both respond to a tap the same way.
        View.OnClickListener l = v -> {
            if (!editMode) {
                if (null != itemClickListener) {
                    itemClickListener.onSongListItemClick(songDesc, holder, position);
                }

                if (songDesc instanceof SongItem) {
                    // Non-trial songs in limited mode only show a toast, and only if the activity
                    // still exists.
                    if (limitToSubscribed && ((SongItem) songDesc).getIsTrial() != 1) {
                        BaseFragmentActivity baseFragmentActivity = activityRef.get();
                        if (baseFragmentActivity != null) {
                            baseFragmentActivity.showToastRes(R.string.listening_after_subscribe);
                        }
                    } else {
                        // Clicking the song that is already current toggles play and pause instead
                        // of restarting it.
                        if (SongUtils.isCurrentSong((SongItem) songDesc)) {
                            MusicPlayer.togglePlayPause();
                        } else {
                            if (null == playlist) {
                                playlist = new ArrayList<>();
                                List values = songs;
                                // In limited mode only trial songs enter the playlist, and every
                                // item is cast to SongItem, so the list must hold SongItem only.
                                if (limitToSubscribed) {
                                    for (Object songsObject : values) {
                                        SongItem song = (SongItem) songsObject;
                                        if (song.getIsTrial() == 1) {
                                            playlist.add(song);
                                        }
                                    }

                                    // When any trial song was found, the last one is played by id
                                    // and play mode 0 is set, before setPlayList runs below.
                                    if (playlist.size() > 0) {
                                        MusicPlayer.playSongById(playlist.get(playlist.size() - 1).getMaxId());

                                        MusicPlayer.setPlayMode(0);
                                    }
                                } else {
                                    playlist.addAll(values);
                                }
                            }

                            // In limited mode adapter positions do not match the filtered
                            // playlist, so the index is looked up. Example: songs A (trial), B
                            // (not), C (trial); clicking C at position 2 gives playlist A, C and
                            // index 1.
                            MusicPlayer.setPlayList(playlist,
                                    limitToSubscribed ? playlist.indexOf(songDesc) : position);
                            // Both the previous and the new current row are rebound so that their
                            // view types, 1 and 2, swap layouts.
                            int oldPlayingPosition = playingPosition;
                            playingPosition = position;
                            notifyItemChanged(oldPlayingPosition);
                            notifyItemChanged(playingPosition);
                        }
                    }
                }
            } else {
                // A row tap flips the checkbox by hand. The selection is recorded only when
                // selectRemoveListener is set: the item is added if absent and removed if present.
                holder.editCb.setChecked(!holder.editCb.isChecked());
                if (selectRemoveListener != null) {
                    selectRemoveListener.onSelect(position, songDesc);
                    if (selectedSongs.contains(songDesc)) {
                        selectedSongs.remove(songDesc);
                    } else {
                        selectedSongs.add((SongItem) songDesc);
                    }
                }
            }
        };

        // The checkbox flips its own checked state when tapped, so this listener only records the
        // selection, the same way a row tap does in edit mode.
        holder.editCb.setOnClickListener(v -> {
            if (selectRemoveListener != null) {
                selectRemoveListener.onSelect(position, songDesc);
                if (selectedSongs.contains(songDesc)) {
                    selectedSongs.remove(songDesc);
                } else {
                    selectedSongs.add((SongItem) songDesc);
                }
            }
        });

        holder.imgSong.setOnClickListener(l);
        holder.content.setOnClickListener(l);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return songs == null ? 0 : songs.size();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Pollers read this flag on each tick, so leaving the RecyclerView stops all of them
        // within one 900 ms period.
        detached = true;
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        detachHolder((BaseSongViewHolder) holder);
    }

    public void detachHolder(BaseSongViewHolder holder) {
        // Only flags the poller; it removes its own callback on its next run.
        if (holder.pendingRunnable != null) {
            holder.pendingRunnable.cancelled = true;
        }

        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Lets callers set the flag that stops all pollers, or clear it when the adapter is used
     * again.
     */
    public void setDetached(boolean detached) {
        this.detached = detached;
    }

    /**
     * Holds the row's views plus state kept across rebinds: the loaded cover URL, the active
     * download poller and the resolved download id.
     */
    public static class BaseSongViewHolder extends RecyclerView.ViewHolder {
        /**
         * 当前已加载的封面图片地址
         */
        String boundImageUrl;

        /**
         * Most recent poller posted for this holder; detachHolder sets its cancelled flag.
         */
        SongRunnable pendingRunnable;
        /**
         * A value of 0 or less means not yet resolved; the poller computes it on its first tick.
         */
        long downloadId;
        @BindView(R.id.tv_song_title)
        TextView tvSongTitle;
        @BindView(R.id.tv_song_content)
        TextView tvSongContent;
        @BindView(R.id.iv_menu_right)
        ImageView ivMenuRight;
        @BindView(R.id.tv_progress)
        TextView tvProgress;
        @BindView(R.id.iv_download_ok)
        ImageView ivDownloadOk;
        @BindView(R.id.img_song)
        ImageView imgSong;
        @BindView(R.id.tv_position)
        TextView tvPosition;
        @BindView(R.id.delete)
        Button delete;
        @BindView(R.id.edit_cb)
        CheckBox editCb;
        @BindView(R.id.content)
        RelativeLayout content;

        /**
         * ButterKnife binds the views only when bindViews is true; createSongViewHolder always
         * passes true.
         */
        public BaseSongViewHolder(View itemView, boolean bindViews) {
            super(itemView);
            if (bindViews) ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for type 1 rows; bindItem applies the trial colours and the post-bind layout switch
     * only to this class.
     */
    public static class SongNormalViewHolder extends BaseSongViewHolder {
        public SongNormalViewHolder(View itemView, boolean bindViews) {
            super(itemView, bindViews);
        }
    }

    /**
     * Holder for the type 2 row, which shows the current song.
     */
    public static class SongSelectedViewHolder extends BaseSongViewHolder {
        public SongSelectedViewHolder(View itemView, boolean bindViews) {
            super(itemView, bindViews);
        }
    }
}
