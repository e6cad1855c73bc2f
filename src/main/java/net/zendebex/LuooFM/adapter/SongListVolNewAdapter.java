/*
 * Backs a ListView of a volume's songs, each row with a number, cover, name, artist, more menu and
 * a per-row download indicator. getView reuses rows through the ViewHolder kept in the view's tag,
 * resets the download widgets, fills the texts and highlights the playing song. For a logged-in
 * user whose cached status for the song is -1 or 1, a Runnable posted on the progress view polls
 * the download manager about every 900 ms. It shows progress until the task's completed size
 * equals its total size, then switches to the done mark and stops. The activity is reached through
 * a SoftReference, so each use reads it again and may find it gone.
 */
package net.zendebex.LuooFM.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.List;

import net.zendebex.LuooFM.LuooApplicationLike;
import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseFragmentActivity;
import net.zendebex.LuooFM.downloadmanager.DownloadHelper;
import net.zendebex.LuooFM.downloadmanager.DownloadTask;
import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.utils.DBUtils;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.SongUtils;
import net.zendebex.LuooFM.utils.UserUtils;
import net.zendebex.LuooFM.utils.Utils;
import net.zendebex.LuooFM.widget.LoadingCircleView;

public class SongListVolNewAdapter extends BaseAdapter {

    List<SongItem> songs;
    /**
     * get() may return null once the activity is reclaimed; the more-menu check then does nothing,
     * because instanceof is false for null.
     */
    SoftReference<Activity> activityRef;

    LayoutInflater inflater;

    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public Object getItem(int position) {
        return songs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids do not follow a song when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final SongItem song = songs.get(position);

        // A new row inflates and looks up its views once; a recycled row recovers the holder from
        // its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.vol_song_item,
                    null);
            viewHolder.numText = (TextView) convertView.findViewById(R.id.my_fav_song_num);
            viewHolder.numText.setVisibility(View.VISIBLE);
            viewHolder.coverView = (ImageView) convertView
                    .findViewById(R.id.my_fav_song_iv);
            viewHolder.nameText = (TextView) convertView
                    .findViewById(R.id.my_fav_song_name);
            viewHolder.artistText = (TextView) convertView
                    .findViewById(R.id.my_fav_song_artist);
            viewHolder.moreLayout = (LinearLayout) convertView
                    .findViewById(R.id.ll_more);

            viewHolder.coverLayout = (RelativeLayout) convertView
                    .findViewById(R.id.rl_cover);
            viewHolder.progressView = (LoadingCircleView) convertView
                    .findViewById(R.id.progress);
            viewHolder.downloadOkView = (ImageView) convertView.findViewById(R.id.img_download_ok);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A recycled row may still show the previous song's progress or done mark, and may still
        // have its poller posted. Removing that poller keeps it from updating the row, and taskId
        // -1 makes the new poll look up the id for this song.
        viewHolder.progressView.setVisibility(android.view.View.GONE);
        viewHolder.downloadOkView.setVisibility(android.view.View.GONE);
        if(viewHolder.progressTask != null)
            viewHolder.progressView.removeCallbacks(viewHolder.progressTask);
        viewHolder.taskId = -1;

        // Numbering starts at 1, so position 0 shows Utils.formatTwoDigits(1).
        viewHolder.numText.setText(Utils.formatTwoDigits(position + 1));
        ImageLoaderUtils.getLoader().displayImage(song.getCover().getUrl(), R.drawable.cover_img,
                viewHolder.coverView);
        viewHolder.nameText.setText(song.getSongName());
        viewHolder.artistText.setText(song.getArtist());
        viewHolder.numText.setText(Utils.formatTwoDigits(position + 1));
        // The playing song hides its number, shows the cover block and turns all three texts red.
        // Other rows reverse each of these changes, because recycled rows keep whatever the last
        // bind set.
        if (SongUtils.isCurrentSong(song)) {
            viewHolder.numText.setVisibility(android.view.View.GONE);
            viewHolder.coverLayout.setVisibility(android.view.View.VISIBLE);
            viewHolder.nameText.setTextColor(LuooApplicationLike.getInstance().getApplication().getResources().getColor(R.color.red));
            viewHolder.artistText.setTextColor(LuooApplicationLike.getInstance().getApplication().getResources().getColor(R.color.red));
            viewHolder.numText.setTextColor(LuooApplicationLike.getInstance().getApplication().getResources().getColor(R.color.red));
        } else {
            viewHolder.coverLayout.setVisibility(android.view.View.GONE);
            viewHolder.numText.setVisibility(android.view.View.VISIBLE);
            viewHolder.nameText.setTextColor(LuooApplicationLike.getInstance().getApplication().getResources().getColor(R.color.color_1a1a1a));
            viewHolder.artistText.setTextColor(LuooApplicationLike.getInstance().getApplication().getResources().getColor(R.color.color_3b3b3b));
            viewHolder.numText.setTextColor(LuooApplicationLike.getInstance().getApplication().getResources().getColor(R.color.black));
        }

        // The menu opens only when the activity is still held and is a BaseFragmentActivity;
        // otherwise the tap does nothing.
        viewHolder.moreLayout.setOnClickListener(v -> {
            Activity activity = activityRef.get();

            if (activity instanceof BaseFragmentActivity) {
                ((BaseFragmentActivity) activity).showDefaultSongMenu(song);
            }
        });

        // Statuses -1 and 1 start polling and 0 shows the done mark at once. Any other status
        // leaves both indicators hidden by the reset above.
        if (UserUtils.isLogin(activityRef.get())) {
            int status = SongUtils.getCachedStatusFor(song, UserUtils.getUserId(activityRef.get()));

            switch (status) {
                case -1:
                case 1:
                    final ViewHolder vh = viewHolder;
                    viewHolder.progressView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Once stopped is true, the poller removes itself on its next tick.
                            if (stopped){
                                vh.progressView.removeCallbacks(this);
                                return;
                            }

                            // Recording itself lets the next getView for this row cancel it.
                            vh.progressTask = this;
                            // The id is looked up on the first tick after a reset and then kept in
                            // the holder; a result of 0 or less is looked up again on every tick.
                            if (vh.taskId <= 0)
                                vh.taskId = DownloadHelper.getDownloadId(song.getMaxId(),
                                        song.getAppId(),
                                        song.getSongType(),
                                        UserUtils.getUserId(activityRef.get()));

                            DownloadTask task = DBUtils.getDownloadManager().getTask(vh.taskId);
                            // A missing task, or one with status 3, leaves the view unchanged, but
                            // polling still continues.
                            if (task != null && task.getDownloadStatus() != 3) {
                                long completed = task.getCompletedSize();
                                long total = task.getTotalSize();
                                // completed > 0 keeps an empty 0-of-0 task from counting as
                                // finished; 5000000 of 5000000 shows the done mark and ends the
                                // polling.
                                if (completed > 0 && completed == total) {
                                    vh.progressView.setVisibility(android.view.View.GONE);
                                    vh.downloadOkView.setVisibility(android.view.View.VISIBLE);
                                    vh.progressView.removeCallbacks(this);
                                    return;
                                }

                                vh.downloadOkView.setVisibility(android.view.View.GONE);
                                vh.progressView.setVisibility(android.view.View.VISIBLE);
                                // The cast to int drops any fraction of the progress value.
                                vh.progressView.setProgress((int) task.getProgress());
                            }

                            // The poller reschedules itself until the download finishes, stopped
                            // is set, or a rebind removes it.
                            vh.progressView.postDelayed(this, 900);
                        }
                    });
                    break;
                case 0:
                    viewHolder.downloadOkView.setVisibility(android.view.View.VISIBLE);
                    break;
            }
        } else {
            viewHolder.downloadOkView.setVisibility(android.view.View.GONE);
            viewHolder.progressView.setVisibility(android.view.View.GONE);
        }

        return convertView;
    }

    /**
     * One flag shared by every row's poller.
     */
    private boolean stopped;

    /**
     * Kept in each row's tag; progressTask and taskId track the poller for the song the row
     * currently shows.
     */
    public static class ViewHolder {
        public TextView numText, nameText, artistText;
        public ImageView coverView;
        public LinearLayout moreLayout;
        public RelativeLayout coverLayout;
        public LoadingCircleView progressView;
        private Runnable progressTask;
        private ImageView downloadOkView;
        long taskId = -1;
    }
}
