/*
 * Shows the user's favourite songs in a swipeable list and lets them play all of them, select
 * several, download them or remove them from favourites. loadSongs fetches the list through the
 * API service, copies it into both the adapter and allSongs, and then calls updateActionBar.
 * updateActionBar uses unregisterPlayerReceiver to show either the top bar or the empty state,
 * depending on whether any songs came back. The editMode flag drives both bars: updateActionBar
 * swaps the top bar between play controls and select-all controls, and updateBottomBar shows or
 * hides the delete and download bar. selectedSongs is filled by the adapter's selection callback
 * and by the select-all checkbox, and it is read by the delete and download actions.
 */
package net.zendebex.LuooFM.fragment.user.fav;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding.view.RxView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseFragmentActivity;
import net.zendebex.LuooFM.adapter.SongAdapter;
import net.zendebex.LuooFM.animation.AnimationUtils;
import net.zendebex.LuooFM.entity.MyFavoritesBaseEntity;
import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.listener.OnFavorListener;
import net.zendebex.LuooFM.listener.OnSelectRemoveListener;
import net.zendebex.LuooFM.listener.OnSongListItemClickListener;
import net.zendebex.LuooFM.media.MusicPlayer;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.utils.ScreenUtils;
import net.zendebex.LuooFM.utils.SongUtils;
import net.zendebex.LuooFM.utils.UmengAgentUtils;
import net.zendebex.LuooFM.widget.StatusView;
import net.zendebex.LuooFM.widget.XCustomUltimateRecyclerView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@SuppressLint("ValidFragment")
public class MyFavSongFragment extends BaseFavFragment implements View.OnClickListener {

    /**
     * Kept across onCreateView calls, so a re-created view reuses the inflated layout, its
     * listeners and its adapter instead of inflating again.
     */
    private View rootView;
    @BindView(R.id.rv_content_main)
    XCustomUltimateRecyclerView rvContentMain;
    /**
     * Captured once in onCreate and used as the context for inflating the load-more view and for
     * event tracking.
     */
    public Activity activity;
    /**
     * Released in onDestroyView and replaced on every onCreateView.
     */
    Unbinder unbinder7;
    SongAdapter songAdapter;
    @BindView(R.id.ll_download)
    LinearLayout llDownload;
    @BindView(R.id.ll_delete)
    LinearLayout llDelete;
    @BindView(R.id.bottom_bar)
    RelativeLayout bottomBar;
    @BindView(R.id.cb_all)
    CheckBox cbAll;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.tv_dispose)
    TextView tvDispose;
    @BindView(R.id.top_bar)
    ConstraintLayout topBar;
    @BindView(R.id.statusView)
    StatusView statusView;
    @BindView(R.id.tv_num)
    TextView tvNum;
    /**
     * 存储选中的歌曲，便于删除
     */
    List<SongItem> selectedSongs = new ArrayList<>();
    /**
     * 存储全部歌曲，便于全选
     */
    List<SongItem> allSongs = new ArrayList<>();
    /**
     * True while the list is in batch-selection mode. Only the tvDispose click handlers change it,
     * and updateActionBar, updateBottomBar and the adapter all branch on it.
     */
    boolean editMode = false;
    /**
     * Mirrors the select-all checkbox and is handed to the adapter through setSelectAll.
     */
    private boolean allSelected = false;
    /**
     * Both cursors are reset to null when loadSongs runs as a refresh, and nextCursor is passed to
     * getSongFavorites.
     */
    String prevCursor = null;
    String nextCursor = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The first creation inflates, binds and builds the list. Later creations reuse rootView,
        // so initView and the listeners it installs run only once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.my_fav_song, container, false);
            unbinder7 = ButterKnife.bind(this, rootView);
            initView();
        } else {
            // The kept view can still be attached to the old container, and Android throws if a
            // view that already has a parent is added to another one, so it is detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            // onDestroyView released the bindings, so the kept view is bound again.
            unbinder7 = ButterKnife.bind(this, rootView);
        }

        // Runs on every view creation, including when the kept view is reused.
        enablePlayerReceiver();

        return rootView;
    }

    /**
     * Must run after ButterKnife binding, because it touches almost every bound field.
     */
    private void initView() {
        rvContentMain.setHasFixedSize(true);
        rvContentMain.setLayoutManager(new LinearLayoutManager(getActivity()));
        checkedDrawable = getResources().getDrawable(R.drawable.checkbox_d);//用于全选按钮中：选中状态的图片
        // A Drawable with empty bounds draws nothing, so it is sized to its minimum width and
        // height before use as a checkbox button image.
        checkedDrawable.setBounds(0, 0, checkedDrawable.getMinimumWidth(), checkedDrawable.getMinimumHeight());
        uncheckedDrawable = getResources().getDrawable(R.drawable.checkbox_n);//用于全选按钮中：未选中状态的图片
        uncheckedDrawable.setBounds(0, 0, uncheckedDrawable.getMinimumWidth(), uncheckedDrawable.getMinimumHeight());
        initAdapter();
        updateBottomBar();

        /*
        底部加载视图
         */
        rvContentMain.setLoadMoreView(LayoutInflater.from(activity).inflate(R.layout.button_rotate_loading, rvContentMain, false));
        // Paging starts disabled. If it is enabled, reaching the end calls loadSongs(false), which
        // keeps the current cursors instead of resetting them.
        rvContentMain.disableLoadmore();
        rvContentMain.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                loadSongs(false);
            }
        });
        // The status view's button retries with a full refresh, which resets both cursors and
        // shows the error state again if it fails.
        statusView.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSongs(true);
            }
        });
        // If allSongs is still empty here, this only hides the top bar and shows the empty state
        // until a load completes.
        updateActionBar();
    }

    /**
     * The null guard means the adapter and its callbacks are created once and survive view
     * re-creation along with rootView.
     */
    private void initAdapter() {
        if (songAdapter == null) {
            songAdapter = new SongAdapter<SongItem>((BaseFragmentActivity) getActivity(), true
                    , new OnSongListItemClickListener() {
                @Override
                public void onSongListItemClick(Object item, RecyclerView.ViewHolder holder, int position) {
                    // Plays the animation on the row's position view with the play icon, passing
                    // the screen width and height as the coordinate pair.
                    AnimationUtils.playAnimation(getActivity(), holder.itemView.findViewById(R.id.tv_position), R.drawable.ic_player_play,
                            new int[]{ScreenUtils.getScreenWidth(getActivity())
                                    , ScreenUtils.getScreenHeight(getActivity())}, null);//调用动画
                }

                @Override
                public void onSongListItemClick(Object item, int position) {
                    // Items that are not SongItem instances are ignored, so nothing is queued or
                    // tracked for them.
                    if (item instanceof SongItem) {
                        //添加到播放列表
                        addSongToPlaylist(((SongItem) item));
                        //友盟事件统计
                        UmengAgentUtils.trackEventWithId(activity, ((SongItem) item).getMaxId(), "VI27");
                    }
                }
            }
                    , new OnSelectRemoveListener() {
                @Override
                public void onSelect(int position, Object item) {
                    // Selection is only tracked while at least one song is loaded. Calling
                    // unregisterPlayerReceiver also refreshes the top bar and status view as a
                    // side effect.
                    if (item instanceof SongItem && unregisterPlayerReceiver()) {
                        // Works as a toggle: tapping an already selected song removes it, so this
                        // path never adds a song twice.
                        if (!selectedSongs.contains(item))
                            selectedSongs.add(((SongItem) item));
                        else
                            selectedSongs.remove(item);
                        tvNum.setText(selectedSongs.size() + "/" + allSongs.size() + "首");
                        // For example, with 5 songs loaded, selecting the fifth one gives sizes 5
                        // and 5 and the checked image is shown, while deselecting one gives 4/5
                        // and the unchecked image. Only the drawable changes here; the CheckBox's
                        // checked state is left as it was.
                        if (selectedSongs.size() == allSongs.size())//全部选中时，全选按钮显示为选中
                            cbAll.setButtonDrawable(checkedDrawable);
                        else
                            cbAll.setButtonDrawable(uncheckedDrawable);
                    }
                }

                @Override
                public void onRemove(final int position, Object item) {

                    if (item instanceof SongItem) {
                        // The server request runs first, and the row is removed only inside its
                        // callback, using the position captured when the swipe happened.
                        favorSong(((SongItem) item), new OnFavorListener() {
                            @Override
                            public void onFavor(Object response, boolean favored) {
                                if (songAdapter != null) {
                                    songAdapter.removeSong(position);//对请求做出响应，移除此项
                                    // allSongs is reassigned to the list the adapter returns, so
                                    // later counts and select-all read the post-removal songs.
                                    allSongs = songAdapter.getSongs();
                                }
                            }
                        });
                        tvNum.setText(allSongs.size() + "首");
                    }
                }
            });
            // The adapter starts in the fragment's current mode, with swipe-to-remove enabled for
            // normal mode.
            songAdapter.setEditMode(editMode);
            songAdapter.setSwipeEnabled(true);
            // The adapter is set on the wrapped RecyclerView directly instead of through the
            // custom view.
            rvContentMain.mRecyclerView.setAdapter(songAdapter);
            // The library's scroll listener expects its own adapter type and fails on this one.
            rvContentMain.mRecyclerView.clearOnScrollListeners();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * 播放歌曲变化时刷新列表
     */
    @Override
    public void onSongChanged() {
        super.onSongChanged();
        // No null check is made here, so this relies on initAdapter having run before any song
        // change arrives.
        this.songAdapter.notifyDataSetChanged();
    }

    @Override
    void registerPlayerReceiver() {
        // Overrides the base hook with a full reload, which resets the paging cursors.
        loadSongs(true);
    }

    Drawable checkedDrawable;//用于全选按钮中：选中状态的图片
    Drawable uncheckedDrawable;//用于全选按钮中：未选中状态的图片

    /**
     * Does nothing when no songs are loaded, because unregisterPlayerReceiver then returns false
     * after showing the empty state. Each call installs fresh click listeners that replace the
     * earlier ones.
     */
    final void updateActionBar() {
        if (unregisterPlayerReceiver()) {
            if (editMode) {
                cbAll.setVisibility(View.VISIBLE);
                tvAll.setVisibility(View.VISIBLE);
                ivPlay.setVisibility(View.GONE);

                tvDispose.setText(R.string.finish);
                tvAll.setText(R.string.all);
                // Entering edit mode always starts from an empty selection, so the counter reads
                // 0/N, for example 0/12.
                selectedSongs.clear();//清除
                tvNum.setText(selectedSongs.size() + "/" + allSongs.size() + "首");
                tvAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the label flips the checkbox, and that change is handled by
                        // checkedChangeListener.
                        cbAll.setChecked(!cbAll.isChecked());
                    }
                });
                cbAll.setOnCheckedChangeListener(checkedChangeListener);
                tvDispose.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The flag must flip before the two update calls, because both of them
                        // branch on editMode.
                        editMode = false;
                        updateActionBar();
                        updateBottomBar();
                        songAdapter.setSwipeEnabled(true);//设置侧滑效果
                        songAdapter.setEditMode(false);
                        songAdapter.notifyDataSetChanged();

                    }
                });
            } else {
                cbAll.setVisibility(View.GONE);
                tvAll.setVisibility(View.VISIBLE);
                tvAll.setText(R.string.my_cache_suff_play);
                ivPlay.setVisibility(View.VISIBLE);

                tvDispose.setText(R.string.fav_batch_processing);
                tvNum.setText(allSongs.size() + "首");
                ivPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hands every loaded song to the player, sets play mode 1 and redraws the
                        // rows.
                        MusicPlayer.setPlayList(allSongs);
                        MusicPlayer.setPlayMode(1);
                        songAdapter.notifyDataSetChanged();
                    }
                });
                // The label does the same as the play icon.
                tvAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MusicPlayer.setPlayList(allSongs);
                        MusicPlayer.setPlayMode(1);
                        songAdapter.notifyDataSetChanged();
                    }
                });
                tvDispose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editMode = true;
                        // Resets the checkbox before the edit controls appear. If a listener from
                        // an earlier edit session is still attached and the box was checked, this
                        // also fires checkedChangeListener and clears the selection.
                        cbAll.setChecked(false);
                        updateActionBar();
                        updateBottomBar();
                        songAdapter.setSwipeEnabled(false);
                        songAdapter.setEditMode(true);
                        // Clears the adapter's own selection to match selectedSongs, which
                        // updateActionBar empties.
                        songAdapter.clearSelected();
                        songAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    /**
     * Only handles cb_all; events from any other id fall through without effect.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.cb_all:
                    if (isChecked) {
                        allSelected = true;
                        // If nothing is selected, every song is copied in bulk; otherwise only
                        // missing songs are appended, so songs picked by hand are not duplicated.
                        // For example, with 2 of 5 already picked, the loop adds the other 3 and
                        // the counter reads 5/5.
                        if (selectedSongs.size() == 0)
                            selectedSongs.addAll(allSongs);
                        else
                            for (int i = 0; i < allSongs.size(); i++) {
                                if (!selectedSongs.contains(allSongs.get(i)))
                                    selectedSongs.add(allSongs.get(i));
                            }
                        cbAll.setButtonDrawable(checkedDrawable);
                    } else {
                        // Unchecking clears the whole selection, including songs that were picked
                        // one by one before select-all.
                        cbAll.setButtonDrawable(uncheckedDrawable);
                        selectedSongs.clear();
                        songAdapter.clearSelected();
                        allSelected = false;
                    }
                    tvNum.setText(selectedSongs.size() + "/" + allSongs.size() + "首");
                    // The adapter is told the select-all state before the redraw, so every row
                    // shows it.
                    songAdapter.setSelectAll(allSelected);
                    songAdapter.notifyDataSetChanged();
            }
        }
    };

    final void updateBottomBar() {
        // The download item is always made visible, but the bottom bar that holds it is shown only
        // in edit mode.
        llDownload.setVisibility(View.VISIBLE);
        if (editMode) {
            bottomBar.setVisibility(View.VISIBLE);
            llDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With an empty selection, the delete button does nothing and shows no dialog.
                    if (selectedSongs == null || selectedSongs.size() <= 0)
                        return;
                    // The first button only closes the dialog; the second closes it and then
                    // deletes the selection.
                    showConfirmDialog("", getString(R.string.del_fav_song),
                            getString(R.string.no)
                            , getString(R.string.yes)
                            , new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            }, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                    deleteSelectedSongs();
                                }
                            }, new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {

                                }
                            });
                }
            });
            //下载按钮，1秒内只响应一次点击
            RxView.clicks(llDownload)
                    .observeOn(AndroidSchedulers.mainThread())
                    .throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void v) {
                            // The tvNum null check matters because ButterKnife's unbind sets bound
                            // fields to null, and a click can still arrive after the view is torn
                            // down.
                            if (selectedSongs.size() > 0) {
                                if (tvNum != null)
                                    tvNum.setText(selectedSongs.size() + "/" + allSongs.size() + "首");
                                downloadSongs();
                            } else
                                showToastRes(R.string.select_empty);//未选中歌曲时提示
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Errors in the click stream are shown to the user as a toast of the
                            // throwable's text.
                            showToast(throwable.toString());
                        }
                    }, new Action0() {
                        @Override
                        public void call() {
                        }
                    });
        } else {
            bottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * 在后台线程处理选中歌曲的下载
     */
    final void downloadSongs() {
        // The cache-limit check gates the work. If it fails, the observable completes without
        // adding anything.
        Observable.unsafeCreate(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                if (SongUtils.checkCacheLimit(((BaseFragmentActivity) getActivity()))) {
                    List<SongItem> songItems = new ArrayList<>();
                    // Copies the selection, so later changes to selectedSongs do not alter the
                    // batch being added.
                    songItems.addAll(MyFavSongFragment.this.selectedSongs);

                    addSongsToPlaylist(songItems, true);
                }
                // Completes in both branches without emitting anything, so the onNext action never
                // runs.
                subscriber.onCompleted();
            }
        }).observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .compose(RxResultHelper.resultTransformer())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });

    }

    /**
     * Returns true only when at least one song is loaded, showing the top bar and hiding the
     * status view. Otherwise it hides the top bar, shows the empty state and returns false.
     * Callers use it as a guard.
     */
    public boolean unregisterPlayerReceiver() {
        if (allSongs != null && allSongs.size() >= 1) {
            topBar.setVisibility(View.VISIBLE);
            statusView.hide();
            return true;
        } else {
            topBar.setVisibility(View.GONE);
            statusView.showEmpty();
            return false;
        }
    }

    /**
     * Null entries in the selection are skipped when building the id list.
     */
    final void deleteSelectedSongs() {
        List<Long> songIds = new ArrayList<>();
        for (SongItem songItem : selectedSongs) {
            if (songItem != null) {
                songIds.add(songItem.getMaxId());
            }
        }
        //从服务器删除选中的星标歌曲
        favorSongIds(3, songIds, new OnFavorListener() {
            @Override
            public void onFavor(Object response, boolean favored) {
                if (songAdapter != null) {
                    songAdapter.notifyDataSetChanged();
                    selectedSongs.clear();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The adapter is marked detached before the base teardown. It is kept, like rootView, for
        // when the view is created again.
        if (songAdapter != null) {
            songAdapter.setDetached(true);
        }
        super.onDestroyView();
        // onCreateView binds again when the kept view is reused.
        unbinder7.unbind();
    }

    private void loadSongs(final boolean refreshQuite) {
        // A refresh resets both cursors and shows the error state on failure. A non-refresh load
        // keeps the cursors and fails silently.
        if (refreshQuite) {
            nextCursor = null;
            prevCursor = null;
        }

        // Requests favourites with 3000, a null second argument and the current nextCursor.
        getApiService().getSongFavorites(3000, null, nextCursor)
                .throttleLast(500, TimeUnit.MICROSECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .compose(RxResultHelper.resultTransformer())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        MyFavoritesBaseEntity response = (MyFavoritesBaseEntity) o;
                        List songs = response.getList();
                        // Each response replaces the list rather than appending. allSongs is
                        // cleared and refilled in place, so any holder of the same list object
                        // sees the new contents.
                        songAdapter.setSongs(songs);
                        allSongs.clear();
                        allSongs.addAll(songs);
                        rvContentMain.setRefreshing(false);
                        // Refreshes the counter and the top bar. In edit mode, this also clears
                        // the current selection.
                        updateActionBar();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable o) {
                        if (refreshQuite)
                            statusView.showError();
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                    }
                });

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Pull-to-refresh reloads from scratch, with both cursors reset.
        loadSongs(true);
    }

}
