/*
 * Provides a song search screen. A keyword submitted from the search button or the keyboard's
 * search action is sent both to the app's API and to the Xiami SDK, and the two result lists are
 * merged into one RecyclerView. Tapping a row's play area previews the song through MusicPlayer,
 * and tapping the row returns it to the caller as a parcelable list. The background subscriber
 * hands results to the main thread through a WeakHandler, whose message codes switch the
 * StatusView between empty, content and error. playingPosition ties the adapter's play/pause icons
 * to the row last started here.
 */
package net.zendebex.LuooFM.activity.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.selvanix.sdk.XiamiSDK;
import com.selvanix.sdk.entities.OnlineSong;
import com.selvanix.sdk.entities.SearchSummaryResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.entity.ForumSearchSong;
import net.zendebex.LuooFM.entity.SearchItemEntity;
import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.media.MusicPlayer;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.Utils;
import net.zendebex.LuooFM.utils.WeakHandler;
import net.zendebex.LuooFM.utils.XiamiUtils;
import net.zendebex.LuooFM.widget.ClearEditText;
import net.zendebex.LuooFM.widget.StatusView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchMusicActivity extends BaseActivity {
    private LinearLayout headerLayout;
    private TextView searchButton;
    private RecyclerView recyclerView;
    SongAdapter adapter;
    @BindView(R.id.statusView)
    StatusView statusView;
    ClearEditText searchEdit;
    XiamiSDK xiamiSDK;
    private InputMethodManager inputMethodManager;
    /**
     * Holds the last submitted text; fetchSearchResults reads it, so startSearch must set it
     * before starting a request.
     */
    String keyword = "";
    private final String tag = "SearchMusicActivity";
    /**
     * Index of the row last started from this screen; -1 means none, and it is reset to -1
     * whenever a new result set replaces items.
     */
    int playingPosition = -1;
    /**
     * Shared by reference with the adapter, so it is changed only inside handler.post on the main
     * thread, followed by a notify call.
     */
    ArrayList<SearchItemEntity> items = new ArrayList<>();
    /**
     * Collects tapped entries for the result Intent; cleared whenever a new result set arrives.
     */
    ArrayList<SearchItemEntity> selectedSongs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_music);
        ButterKnife.bind(this);

        findViews();
        setupViews();
    }

    private void findViews(){
        headerLayout = (LinearLayout) findViewById(R.id.Linear_above_toHome);
        searchButton = (TextView) findViewById(R.id.tv_search);
        searchEdit = (ClearEditText) findViewById(R.id.edit);
        recyclerView = (RecyclerView) findViewById(R.id.list);
    }

    /**
     * Message code 1 shows the empty state, 2 refreshes the list and hides the status view, and
     * any other code shows the error state.
     */
    WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    statusView.showEmpty();
                    break;
                case 2:
                    adapter.notifyDataSetChanged();
                    statusView.hide();
                    break;
                default:
                    statusView.showError();
                    break;
            }
            return false;
        }
    });

    private void setupViews() {
        // Posted to the edit text's queue with a 100 ms delay rather than called directly during
        // onCreate.
        searchEdit.postDelayed(() -> Utils.showKeyboard(searchEdit, SearchMusicActivity.this), 100);
        adapter = new SongAdapter(this, items);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // With no item animator, the frequent notifyItemChanged calls for play/pause icons swap
        // the icon at once instead of cross-fading the row.
        recyclerView.setItemAnimator(null);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loads run while the list is idle or being dragged and are paused while it
                // settles after a fling, so rows that fly past do not start loads.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    ImageLoaderUtils.getInstance().resumeTag(tag);
                } else {
                    ImageLoaderUtils.getInstance().pauseTag(tag);
                }
            }
        });
        // throttleFirst drops further taps for one second after an accepted tap, so a burst of
        // taps starts only one search.
        RxView.clicks(searchButton)
                .observeOn(AndroidSchedulers.mainThread())
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(ignored->{
                    startSearch();
                });
        // Closes the screen without calling setResult, so the caller gets no songs.
        headerLayout.setOnClickListener(view->{
            Utils.hideKeyboard(searchEdit,this);
            finish();
        });
        xiamiSDK = XiamiUtils.getSdk();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Returning false leaves the editor action to its default handling after the search
        // starts.
        searchEdit.setOnEditorActionListener(((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                startSearch();
            }
            return false;
        }));
        // Nothing is shown in the status area until the first search reports back.
        statusView.hide();
    }

    final void startSearch(){
        // keyword is overwritten before the empty check, so an empty submit also clears the
        // previous keyword.
        keyword = searchEdit.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            showToastRes(R.string.forum_topic_search_input_empty);
        } else
        {
            inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(),0);
            showDefaultProgress();
            fetchSearchResults();
        }
    }


    /**
     * Adapter over the activity's items list plus one trailing footer row; view type 0 is the
     * footer and 1 is a song row.
     */
    class SongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<SearchItemEntity> items;
        Context context;

        public SongAdapter(Context context, List<SearchItemEntity> items) {
            this.items = items;
            this.context = context;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            if (viewType == 0) {
                View view = getLayoutInflater().inflate(R.layout.xiami_header, parent, false);
                view.setOnClickListener(v -> SearchHelper.showXiamiCopyrightDialog(SearchMusicActivity.this));
                holder = new FootViewHolder(view);
            } else {
                View view = getLayoutInflater().inflate(R.layout.search_songs_result_item, parent, false);
                holder = new SongViewHolder(view);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (getItemViewType(position) == 0) {
                holder.itemView.setOnClickListener(v -> SearchHelper.showXiamiCopyrightDialog(SearchMusicActivity.this));
            } else {
                final SongViewHolder songViewHolder = (SongViewHolder) holder;
                final SearchItemEntity itemEntity = items.get(position);
                String covers = itemEntity.getCovers().getUrl();
                String title = itemEntity.getTitle();
                String content = itemEntity.getContent();
                // A recycled holder that already shows this cover skips the reload, so rebinding
                // after an icon change does not make the cover flicker.
                if (!covers.equals(songViewHolder.coverUrl)) {
                    ImageLoaderUtils.getInstance().loadImage(covers, R.drawable.cover_img, songViewHolder.songImage, tag);
                    songViewHolder.coverUrl = covers;
                }
                // The icon starts as play and becomes pause when the player's current song matches
                // this row by id and song type while playing, or when this is playingPosition
                // while playing or preparing.
                songViewHolder.playImage.setImageResource(R.drawable.ic_player_play);
                SongItem currentSong = MusicPlayer.getCurrentSong();
                if (currentSong != null) {
                    if (currentSong.getMaxId() == itemEntity.getResId()
                            && itemEntity.getSongType() == currentSong.getSongType()) {
                        if (MusicPlayer.isPlaying()) {
                            songViewHolder.playImage.setImageResource(R.drawable.ic_player_pause);
                        }
                    }
                }
                // Covers the preparing phase, before the player's current song matches this row.
                if (playingPosition == position && (MusicPlayer.isPlaying() || MusicPlayer.isPreparing())) {
                    songViewHolder.playImage.setImageResource(R.drawable.ic_player_pause);
                }
                songViewHolder.songName.setText(title);
                songViewHolder.singerName.setText(content);

                // The captured position matches the row because every change to items is followed
                // by notifyDataSetChanged, which rebinds all rows.
                songViewHolder.playLayout.setOnClickListener(v -> {
                    togglePlay(position);
                });

                songViewHolder.itemView.setOnClickListener(v -> {
                    returnSelectedSongs(position);
                });
            }
        }

        // The last row is the Xiami footer
        @Override
        public int getItemCount() {
            // For example, 3 results give 4 rows with the footer at position 3; a null or empty
            // list gives 0 rows, so no lone footer is shown.
            return items == null || items.isEmpty() ? 0 : items.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == getItemCount() - 1 ? 0 : 1;
        }
    }

    /**
     * Tapping the playing row again only toggles pause and redraws that row. Another row becomes
     * playingPosition at once, and all rows are redrawn to clear the old pause icon. Playback then
     * starts by song type: types 0 and 2 convert directly. Type 1 converts directly when it has a
     * cover URL; otherwise it is first fetched from the Xiami SDK by id.
     */
    private void togglePlay(int position) {
        if (playingPosition == position) {
            MusicPlayer.togglePlayPause();
            adapter.notifyItemChanged(position);
        } else {
            int previousPosition = playingPosition;
            playingPosition = position;
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
            SearchItemEntity searchItemEntity = items.get(position);
            String coverUrl = searchItemEntity.getCovers().getUrl();
            switch (searchItemEntity.getSongType()) {
                case 0:
                case 2:
                    playSongItem(SongItem.fromSearchItem(searchItemEntity), position, previousPosition);
                    break;
                case 1:
                    if (TextUtils.isEmpty(coverUrl)) {
                        // The error toast goes through handler. A success plays only if the user
                        // has not since picked another row, so a late reply cannot override a
                        // newer choice.
                        xiamiSDK.findSongById(items.get(position).getResId(), (code, response) -> {
                            OnlineSong onlineSong = (OnlineSong) response;
                            if (onlineSong == null) {
                                handler.post(() -> showToastRes(R.string.player_play_error));
                            } else if (playingPosition == position) {
                                playSongItem(XiamiUtils.toSongItem(onlineSong),
                                        position,
                                        previousPosition);
                            }
                        });
                    } else {
                        playSongItem(SongItem.fromSearchItem(searchItemEntity), position, previousPosition);
                    }
                    break;
            }
        }
    }

    /**
     * Caches the row's views; coverUrl lets onBindViewHolder skip reloading an unchanged cover.
     */
    static class SongViewHolder extends RecyclerView.ViewHolder {
        // URL of the cover last loaded into songImage
        String coverUrl;
        FrameLayout playLayout;
        ImageView songImage;
        ImageView playImage;
        TextView songName;
        TextView singerName;

        public SongViewHolder(View iv) {
            super(iv);
            playLayout = (FrameLayout) iv.findViewById(R.id.fl_play);
            songImage = (ImageView) iv.findViewById(R.id.img_song);
            playImage = (ImageView) iv.findViewById(R.id.img_play);
            songName = (TextView) iv.findViewById(R.id.tv_song_name);
            singerName = (TextView) iv.findViewById(R.id.tv_singer_name);
        }
    }

    static class FootViewHolder extends RecyclerView.ViewHolder {
        public FootViewHolder(View iv) {
            super(iv);
        }
    }

    /**
     * Source type and id are set to 0 before playback starts. The position update and the redraw
     * of the previous row are posted to the RecyclerView, because this can be reached from the
     * Xiami SDK callback.
     */
    private void playSongItem(SongItem songItem, int position, int previousPosition) {
        songItem.setSourceType(0);
        songItem.setSourceId(0);
        MusicPlayer.playSong(songItem, true);
        recyclerView.post(() -> {
            playingPosition = position;
            adapter.notifyItemChanged(previousPosition);
        });
    }

    /**
     * Adds the tapped entry, converts every collected entry to a ForumSearchSong, and returns them
     * under the "songs" extra with RESULT_OK before closing.
     */
    private void returnSelectedSongs(int checkedPosition) {
        Intent intent = new Intent();
        selectedSongs.add(items.get(checkedPosition));
        ArrayList<Parcelable> songsList = new ArrayList<>();
        for (SearchItemEntity selectedSong : selectedSongs) {
            songsList.add(ForumSearchSong.fromSearchItem(selectedSong));
        }
        intent.putParcelableArrayListExtra("songs", songsList);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels image loads tagged for this screen and drops queued handler work, so results
        // that arrive after destroy do not touch the views.
        ImageLoaderUtils.getInstance().cancelTag(tag);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Requests up to 40 "single" results from the API, then on the same io thread runs a blocking
     * Xiami summary search for up to 50 results. API results come first, then Xiami ones. Results
     * are observed on the io scheduler because the SDK call is synchronous, and all UI changes go
     * through handler.
     */
    private void fetchSearchResults() {
        getApiService().searchContent(keyword, "single", 40, null, null)
                .compose(RxResultHelper.resultTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(searchList -> {
                    List<SearchItemEntity> items1 = null;
                    List<SearchItemEntity> items2 = null;
                    List<SearchItemEntity> list = searchList.getList("single");
                    if (list != null && !list.isEmpty()) {
                        for (SearchItemEntity itemEntity : list) {
                            // Title and content are passed through the app's formatText before
                            // display.
                            itemEntity.setContent(net.zendebex.LuooFM.utils.TextUtils
                                    .formatText(itemEntity.getContent()));
                            itemEntity.setTitle(net.zendebex.LuooFM.utils.TextUtils
                                    .formatText(itemEntity.getTitle()));
                        }
                        items1 = list;
                    }
                    // Runs even when the API returned nothing; a null result leaves items2 null,
                    // so only API results are shown.
                    SearchSummaryResult result = xiamiSDK.searchSummarySync(keyword, 50);
                    if (result != null) {
                        List<OnlineSong> songs = result.getSongs();
                        items2 = new ArrayList<>();
                        for (OnlineSong song : songs) {
                            SearchItemEntity xiamiEntity = SearchItemEntity.fromOnlineSong(song);
                            items2.add(xiamiEntity);
                        }
                    }

                    List<SearchItemEntity> data = new ArrayList<>();
                    if (items1 != null) data.addAll(items1);
                    if (items2 != null) data.addAll(items2);

                    // For example, 0 API results and 5 Xiami results give 5 rows and replace the
                    // list; if both sources are empty, message 1 shows the empty state while the
                    // old items stay in the adapter.
                    if (!data.isEmpty()) {
                        handler.post(() -> {
                            playingPosition = -1;
                            items.clear();
                            items.addAll(data);
                            selectedSongs.clear();
                            adapter.notifyDataSetChanged();
                            // Message 2 notifies the adapter again and hides the status view.
                            handler.sendEmptyMessage(2);
                        });
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                }, throwable -> {
                    handleError(throwable);
                    dismissProgress();
                }, () -> {
                    dismissProgress();
                });
    }

    @Override
    public void onPlayerStart() {
        super.onPlayerStart();
        // Redraws the row last started here so its icon turns to pause once playback actually
        // begins.
        adapter.notifyItemChanged(playingPosition);
    }
}
