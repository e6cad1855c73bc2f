/*
 * Shows a list of songs fetched from the API service, either a general list for a sort type or the
 * songs of one volume, and lets a tapped row add its song to the playlist. The constructors store
 * the sort type and volume id as arguments; onCreate reads them back and builds the adapter. The
 * first onCreateView inflates and binds the layout, registers on the EventBus, sets up the list
 * and starts loading. Later calls reuse that same root view after detaching it from its old
 * parent. A storage-permission event registers a download listener that refreshes the rows, and
 * onDestroy unregisters it by the same activity.
 */
package net.zendebex.LuooFM.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;

import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.adapter.SongListAdapter;
import net.zendebex.LuooFM.config.Configs;
import net.zendebex.LuooFM.downloadmanager.DownloadListener;
import net.zendebex.LuooFM.downloadmanager.DownloadTask;
import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.enums.SortType;
import net.zendebex.LuooFM.event.PermissionEvent;
import net.zendebex.LuooFM.exception.LuooException;
import net.zendebex.LuooFM.listener.OnSongItemListener;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.UltimateRecyclerViewUtils;
import net.zendebex.LuooFM.utils.Utils;
import net.zendebex.LuooFM.widget.RecycleViewDivider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 歌曲列表
 */
@SuppressLint("ValidFragment")
public class HotSongFragment extends BaseFragment {

    /**
     * The four views below are filled by ButterKnife.bind in onCreateView. viewLoading and
     * viewLoadFail are toggled by the loadData callbacks.
     */
    @BindView(R.id.rv_content_main)
    CustomUltimateRecyclerview rvContentMain;
    @BindView(R.id.view_loading)
    LinearLayout viewLoading;
    @BindView(R.id.bn_refresh)
    Button bnRefresh;
    @BindView(R.id.view_load_fail)
    LinearLayout viewLoadFail;

    /**
     * Only ever "hot" in this class, and it is sent to both API calls in loadData.
     */
    @SortType
    private String channel = "hot";
    /**
     * -1 means no volume: any value of 0 or less makes loadData request the general list.
     */
    private long volumeId = -1;

    /**
     * Read from the arguments in onCreate. It stays null if the fragment was created without
     * arguments.
     */
    @SortType
    private String sortType;

    public Activity activity;
    SongListAdapter adapter;

    /**
     * Kept across view recreation so the layout is inflated, bound and loaded only once per
     * fragment instance.
     */
    private View rootView;

    /**
     * The system recreates the fragment with this constructor; the arguments then give back the
     * sort and the volume.
     */
    public HotSongFragment() {
    }

    /**
     * Passing -1 as the volume selects the general song list.
     */
    public HotSongFragment(@SortType String sortType) {
        this(sortType, -1);
    }

    /**
     * The values go into the arguments rather than fields so the system can restore them through
     * the no-argument constructor.
     */
    public HotSongFragment(@SortType String sortType, long volumeId) {
        Bundle args = new Bundle();
        args.putString("sortType", sortType);
        args.putLong("volumeId", volumeId);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, sortType stays null and volumeId keeps -1. If the volume key is
        // missing, getLong returns 0, which still selects the general list.
        if (getArguments() != null) {
            sortType = getArguments().getString("sortType");
            volumeId = getArguments().getLong("volumeId");
        }
        // The activity is captured once and later serves the adapter, the layout manager, the
        // divider and the download listener key.
        activity = getActivity();
        adapter = new SongListAdapter(activity, new OnSongItemListener() {
            @Override
            public void onSongItem(SongItem songItem) {
                addSongToPlaylist(songItem);
            }
        }, "normal");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Binding, EventBus registration, view setup and loading happen only on this first path.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_song_list, container, false);
            ButterKnife.bind(this, rootView);
            EventBus.getDefault().register(this);
            initView();
            loadData();
        } else {
            // A View can have only one parent. Detaching the kept root view lets the new container
            // add it without an IllegalStateException.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionGrant(PermissionEvent event) {
        // Only the external-storage write permission is acted on; every other granted permission
        // is ignored.
        if (event.permission.name.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
            // The listener is registered under the activity, the same key onDestroy passes to
            // unregisterListener.
            getDownloadManager().registerListener(activity, new DownloadListener() {
                @Override
                public void onRemoved(DownloadTask downloadTask) {
                    // When a download task is removed, all rows are redrawn so their download
                    // state matches.
                    HotSongFragment.this.adapter.notifyDataSetChanged();
                }
            });
        }
    }

    private void initView() {
        rvContentMain.setLayoutManager(new LinearLayoutManager(activity));
        rvContentMain.setAdapter(adapter);
        // Load-more is off: each loadData call is a single request, with no paging.
        rvContentMain.disableLoadmore();
        // The bottom padding equals the play bar height, and clipToPadding is false. This lets the
        // last row scroll clear of the play bar while rows still draw beneath it.
        rvContentMain.mRecyclerView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.play_bar_height));
        rvContentMain.mRecyclerView.setClipToPadding(false);
        UltimateRecyclerViewUtils.setLoadMoreLoadingView(getActivity(), rvContentMain);
        // Rows are separated by a 10 dp divider painted in the app background colour.
        rvContentMain.addItemDecoration(new RecycleViewDivider(activity, LinearLayoutManager.VERTICAL, Utils.dpToPx(activity, 10.0F), activity.getResources().getColor(R.color.appBG)));
        rvContentMain.setHasFixedSize(true);
        // Swipe-to-refresh is off, so the retry button is the only way to reload.
        rvContentMain.enableDefaultSwipeRefresh(false);
        bnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry calls loadData again, which appends the results to the adapter rather
                // than replacing its contents.
                loadData();
            }
        });
    }

    @Override
    public void onSongChanged() {
        super.onSongChanged();
        // The adapter is null until onCreate has run, so a song change before then is ignored.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * With volumeId of 0 or less this requests up to 50 songs from the general list. Otherwise it
     * requests the volume's list with Configs.pageLimit. Results are delivered through
     * RxSchedulersHelper, unwrapped by RxResultHelper, and dropped once the lifecycle ends.
     */
    public void loadData() {
        (volumeId <= 0L
                ? getApiService().getSongsByFilter(channel, sortType, 50)
                : getApiService().getMusicianSongs(volumeId, channel, sortType, Configs.pageLimit))
                .compose(RxSchedulersHelper.schedulerTransformer())
                .compose(RxResultHelper.resultTransformer())
                .compose(bindToLifecycle())
                .subscribe(new Action1<List<SongItem>>() {
                    @Override
                    public void call(List<SongItem> songItems) {
                        // A null or empty list shows the empty view. For example, 0 songs shows
                        // the empty view, while 12 songs are appended and the empty view is
                        // hidden.
                        if (songItems != null) {
                            if (songItems.size() <= 0) {
                                rvContentMain.showEmptyView();
                            } else {
                                adapter.appendSongs(songItems);
                                rvContentMain.hideEmptyView();
                            }
                        } else {
                            rvContentMain.showEmptyView();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On any error the spinner is hidden and the failure panel holding the
                        // retry button is shown.
                        viewLoading.setVisibility(View.GONE);
                        viewLoadFail.setVisibility(View.VISIBLE);
                        // The stack trace is printed only for LuooException, but the failure toast
                        // appears for every error.
                        if (throwable instanceof LuooException) {
                            throwable.printStackTrace();
                        }
                        showToastRes(R.string.toast_loading_fail);
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // In RxJava, onCompleted follows only a stream that ended without error,
                        // so this hides both panels only after a successful load.
                        viewLoading.setVisibility(View.GONE);
                        viewLoadFail.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The download manager may be null here. The listener is removed under the same activity
        // key it was registered with.
        if (getDownloadManager() != null) {
            getDownloadManager().unregisterListener(activity);
        }
    }
}
