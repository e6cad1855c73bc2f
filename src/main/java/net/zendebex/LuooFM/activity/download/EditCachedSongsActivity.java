/*
 * Lets the user pick the current user's downloaded songs and delete them. onCreate loads the
 * entities into cachedSongs and copies them into MyAdapter. Row taps, the select-all checkbox and
 * its label all edit the shared selectedSongs list, and each change rewrites the count on the
 * delete button. getView reads selectedSongs to draw each row's checkbox, so any code that changes
 * the selection in bulk must notify the adapter. Deleting asks for confirmation first;
 * refreshPlayerBar then removes the downloads on an io thread and rebuilds the list on the main
 * thread.
 */
package net.zendebex.LuooFM.activity.download;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.downloadmanager.DownloadHelper;
import net.zendebex.LuooFM.event.CacheChangeEvent;
import net.zendebex.LuooFM.greendaobean.DownloadDBEntity;
import net.zendebex.LuooFM.greendaobean.Song;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.ScreenUtils;
import net.zendebex.LuooFM.utils.StatusBarUtils;
import net.zendebex.LuooFM.widget.XListView;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 编辑缓存的歌曲列表
 */
public class EditCachedSongsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bound by ButterKnife.bind in onCreate; isSinWaveEnabled reads its layout params, so it must
     * run after that bind.
     */
    @BindView(R.id.top_bar)
    Toolbar topBar;

    private TextView selectAllText;
    Button deleteButton;
    private Button submitButton;
    private ImageView rightButton;
    private LinearLayout topLayout;
    CheckBox selectAllCheckBox;
    private XListView songListView;
    private TextView titleView;

    MyAdapter adapter;

    /**
     * The item click handler indexes into this list by row position, and refreshPlayerBar removes
     * deleted entities from it.
     */
    List<DownloadDBEntity> cachedSongs = new ArrayList<>();

    /**
     * Entities ticked for deletion. Membership is tested with contains and remove, so it depends
     * on DownloadDBEntity equality; the select-all path skips entries already present.
     */
    List<DownloadDBEntity> selectedSongs = new ArrayList<>();

    /**
     * Set on the select-all box to show full or partial selection without changing its checked
     * state.
     */
    Drawable checkedDrawable;
    Drawable uncheckedDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_cached_songs);
        ButterKnife.bind(this);
        // Width fills the window and height wraps the content, overriding the sizes from the
        // layout.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Placed after ButterKnife.bind because it changes topBar's layout params.
        isSinWaveEnabled();

        topLayout = (LinearLayout) findViewById(R.id.Linear_above_toHome);
        //隐藏返回图标
        ImageView backView = (ImageView) findViewById(R.id.iv_back);
        backView.setVisibility(View.GONE);
        //确定按钮
        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setText(getString(R.string.btn_submit_text));
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setOnClickListener(this);
        //标题
        titleView = (TextView) findViewById(R.id.tv_above_title);
        titleView.setText(getString(R.string.edit_my_cache_title));
        titleView.setVisibility(View.VISIBLE);
        //右侧按钮
        rightButton = (ImageView) findViewById(R.id.btn_right);
        rightButton.setVisibility(View.GONE);
        topLayout.setClickable(false);
        songListView = (XListView) findViewById(R.id.edit_cached_song_list);
        // Paging and pull-to-refresh are both off, since the list shows a fixed set of entities.
        songListView.setPullLoadEnable(false);
        songListView.setPullRefreshEnable(false);
        selectAllCheckBox = (CheckBox) findViewById(R.id.cb_all);
        selectAllText = (TextView) findViewById(R.id.tv_all);
        // Tapping the label flips the checkbox, which in turn fires checkAllListener.
        selectAllText.setOnClickListener(view -> {
            selectAllCheckBox.setChecked(!selectAllCheckBox.isChecked());
        });
        selectAllCheckBox.setOnCheckedChangeListener(checkAllListener);
        deleteButton = (Button) findViewById(R.id.btn_delete);
        // Starts with zero selected; the string is a format with one integer placeholder.
        deleteButton.setText(String.format(getString(R.string.edit_my_cache_delete), 0));
        deleteButton.setOnClickListener(this);
        // The bounds are set to the minimum size so the drawable has a non-empty area when used as
        // the button drawable.
        checkedDrawable = getResources().getDrawable(R.drawable.checkbox_d);
        checkedDrawable.setBounds(0, 0, checkedDrawable.getMinimumWidth(), checkedDrawable.getMinimumHeight());
        uncheckedDrawable = getResources().getDrawable(R.drawable.checkbox_n);
        uncheckedDrawable.setBounds(0, 0, uncheckedDrawable.getMinimumWidth(), uncheckedDrawable.getMinimumHeight());
        // Loaded on the main thread for the current user id.
        cachedSongs = DownloadHelper.getDownloadedEntities(getCurrentUserId());
        adapter = new MyAdapter();
        // addSongs copies the entries into the adapter's own list, so from here on the adapter's
        // list and cachedSongs are separate objects.
        adapter.addSongs(cachedSongs);
        songListView.setAdapter(adapter);
        songListView.setOnItemClickListener((parent, view, position, id) -> {
            // The tag set in getView gives this row's ViewHolder; toggling its checkbox is what
            // changes the visible tick.
            ViewHolder vHolder = (ViewHolder) view.getTag();
            vHolder.checkBox.toggle();
            // 列表带有头部，位置需减一
            if (vHolder.checkBox.isChecked())
            {
                // With one header row, tapping the first song gives position 1, which maps to
                // index 0 of cachedSongs.
                selectedSongs.add(cachedSongs.get(position - 1));
            } else
            {
                selectedSongs.remove(cachedSongs.get(position - 1));
            }
            deleteButton.setText(
                    String.format(getString(R.string.edit_my_cache_delete), selectedSongs.size()));
            // Only the select-all drawable changes here, not its checked state, so
            // checkAllListener does not fire and the user's own selection is kept.
            if (selectedSongs.size() == cachedSongs.size())
            {
                selectAllCheckBox.setButtonDrawable(checkedDrawable);
            } else
            {
                selectAllCheckBox.setButtonDrawable(uncheckedDrawable);
            }
        });
    }

    /**
     * Runs whenever cb_all changes its checked state, whether from a direct tap or from the label
     * toggling it.
     */
    private CompoundButton.OnCheckedChangeListener checkAllListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId())
            {
                case R.id.cb_all:
                    if (isChecked)
                    {

                        // With nothing selected, all entities are added at once. Otherwise only
                        // missing ones are appended, so a song chosen by hand is not listed twice.
                        // Example: with 5 cached and 2 selected, the loop adds the other 3, giving
                        // 5.
                        if (selectedSongs.size() == 0)
                        {
                            selectedSongs.addAll(cachedSongs);
                        } else
                        {
                            for (int i = 0; i < cachedSongs.size(); i++)
                            {
                                if (!selectedSongs.contains(cachedSongs.get(i)))
                                {
                                    selectedSongs.add(cachedSongs.get(i));
                                }
                            }
                        }
                        selectAllCheckBox.setButtonDrawable(checkedDrawable);
                    } else
                    {
                        selectAllCheckBox.setButtonDrawable(uncheckedDrawable);
                        // Unchecking drops every selection, including ones made row by row.
                        selectedSongs.clear();
                    }
                    deleteButton.setText(String
                            .format(getString(R.string.edit_my_cache_delete), selectedSongs.size()));
                    // Needed because rows redraw their checkboxes from selectedSongs in getView.
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btn_delete:
                // With nothing chosen, a toast is shown and no dialog opens.
                if (selectedSongs == null || selectedSongs.size() == 0)
                {
                    showToastRes(R.string.my_cached_delete_empty);
                    return;
                }
                // The first click listener only closes the dialog. The second closes it and starts
                // the deletion. The dismiss listener does nothing.
                showAlertDialog("", getString(R.string.del_cached_song),
                        getString(R.string.no), getString(R.string.yes), (dialog, which) -> {
                            dialog.dismiss();
                        }, (dialog, which) -> {
                            dialog.dismiss();
                            refreshPlayerBar();
                        }, dialog -> {
                        });
                break;
            case R.id.btn_submit:
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * The loop runs on an io thread through subscribeOn, and the result callback runs on the main
     * thread through observeOn. Only a single onNext is emitted. On error, only the progress
     * dialog is closed.
     */
    final void refreshPlayerBar() {
        showProgressWithMessage(getString(R.string.toast_delete_my_cache_text));
        Observable.create((Observable.OnSubscribe<Boolean>) subscriber -> {
            for (int i = 0; i < selectedSongs.size(); i++)
            {
                // Each entity is also removed from cachedSongs, so the copy later given to the
                // adapter leaves it out.
                DownloadHelper.deleteDownload(selectedSongs.get(i).getDownloadId());
                cachedSongs.remove(selectedSongs.get(i));
            }
            // The selection is emptied after the loop, which keeps the count shown afterwards,
            // fixed at 0, in step with the list.
            selectedSongs.clear();
            subscriber.onNext(true);
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(result -> {
            dismissProgress();
            // Gives the adapter a fresh copy of cachedSongs, so later removals on the background
            // thread never change the list it shows.
            adapter.setSongs(new ArrayList<>(cachedSongs));
            // setSongs does not notify by itself, so this call is what redraws the list.
            adapter.notifyDataSetChanged();
            deleteButton
                    .setText(String.format(getString(R.string.edit_my_cache_delete), 0));
            // Posts the change on the default EventBus for any registered subscribers.
            EventBus.getDefault().post(new CacheChangeEvent(0));
        }, throwable -> dismissProgress());
    }

    /**
     * 是否支持炫酷的状态栏
     */
    protected void isSinWaveEnabled() {
        // statusBarHeight is an inherited field. The toolbar is moved only when this call returns
        // a value above zero.
        statusBarHeight = StatusBarUtils.setStatusBarLightMode(this);
        if (statusBarHeight > 0)
        {
            StatusBarUtils.setTranslucentStatus(this);
            StatusBarUtils.setStatusBarMode(this, statusBarHeight);
            RelativeLayout.LayoutParams layoutParams
                    = (RelativeLayout.LayoutParams) topBar.getLayoutParams();
            // Pushes the toolbar down by the status bar height so it sits below the translucent
            // status bar.
            layoutParams.topMargin = ScreenUtils.getStatusBarHeight(this);
            topBar.setLayoutParams(layoutParams);
        }
    }

    /**
     * Keeps its own list of entities, filled by addSongs or replaced by setSongs; the row
     * checkboxes mirror the activity's selectedSongs.
     */
    class MyAdapter extends BaseAdapter {
        List<DownloadDBEntity> songs = new ArrayList<>();

        public MyAdapter() {
        }

        public void addSongs(List<DownloadDBEntity> l) {
            if (l != null)
            {
                songs.addAll(l);
                notifyDataSetChanged();
            }
        }

        /**
         * Swaps the list reference without notifying, so callers must call notifyDataSetChanged.
         */
        public void setSongs(List<DownloadDBEntity> songs) {
            this.songs = songs;
        }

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
            // Ids are positions, so they shift when rows are deleted.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            Song song = songs.get(position).getSong();

            // A new row is inflated only when there is no view to recycle; its holder then caches
            // the child views in the tag.
            if (convertView == null)
            {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.edit_cached_songs_item, parent, false);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.edit_cb);
                holder.coverView = (ImageView) convertView.findViewById(R.id.edit_song_iv);
                holder.nameView = (TextView) convertView.findViewById(R.id.edit_song_name);
                holder.artistView = (TextView) convertView.findViewById(R.id.edit_song_artist);
                convertView.setTag(holder);
            } else
            {
                holder = (ViewHolder) convertView.getTag();
            }

            // The checkbox is set on every bind because a recycled row still carries the previous
            // row's tick.
            if (selectedSongs != null
                    && selectedSongs.size() > 0
                    && selectedSongs.contains(songs.get(position)))
            {
                holder.checkBox.setChecked(true);
            } else
            {
                holder.checkBox.setChecked(false);
            }

            // Cover, name and artist are filled only when the entity has a Song; cover_img is
            // passed to the loader along with the small cover.
            if (song != null)
            {
                ImageLoaderUtils.getLoader()
                        .displayImage(song.getCoverSmall(), R.drawable.cover_img, holder.coverView);
                holder.nameView.setText(song.getName());
                holder.artistView.setText(song.getArtist());
            }
            return convertView;
        }

    }

    /**
     * Child views of one row, stored as the row's tag so that getView and the item click handler
     * avoid repeated findViewById calls.
     */
    static class ViewHolder {

        public CheckBox checkBox;
        public ImageView coverView;
        public TextView nameView;
        public TextView artistView;
    }
}
