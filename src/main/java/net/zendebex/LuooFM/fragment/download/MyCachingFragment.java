/*
 * Lists download tasks in a RecyclerView and lets the user start, pause, delete or clear them.
 * Tasks are read on a background thread, which posts message 101 to a Handler, and the Handler
 * then updates the adapter and the empty or bottom views. The tasks field and the adapter's items
 * are the shared state: messages 100 and 1003 make the adapter point at tasks, while 101 appends
 * tasks to its items. Bulk start and pause clicks are throttled through RxBinding and end with the
 * fragment's DESTROY event. Row clicks act on single tasks through the download manager.
 */
package net.zendebex.LuooFM.fragment.download;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.zendebex.LuooFM.utils.UserUtils;
import net.zendebex.LuooFM.LuooApplication;
import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.downloadmanager.DownloadHelper;
import net.zendebex.LuooFM.downloadmanager.DownloadListener;
import net.zendebex.LuooFM.downloadmanager.DownloadTask;
import net.zendebex.LuooFM.event.CacheChangeEvent;
import net.zendebex.LuooFM.fragment.BaseFragment;
import net.zendebex.LuooFM.greendaobean.Song;
import net.zendebex.LuooFM.listener.OnSelectedNetworkListener;
import net.zendebex.LuooFM.utils.Utils;
import net.zendebex.LuooFM.widget.StatusView;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;

@SuppressLint({ "ValidFragment", "HandlerLeak" })
public class MyCachingFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;

    private RecyclerView songListView;
    private StatusView statusView;

    private LinearLayout startLayout, pauseLayout, cleanLayout,
            bottomLayout;

    // Assigned in onCreateView and used by the handler and adapter for toasts and inflation, so
    // those paths need onCreateView to have run first.
    public Activity activity;

    private MyCacheAdapter adapter;

    // After message 100 or 1003, the adapter's items refer to this same list object, so a change
    // to either is seen through the other.
    private List<DownloadTask> tasks = new ArrayList<>();

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    Utils.showToast(activity, activity
                            .getString(R.string.my_caching_clean_all_success));
                    // A new empty list is handed to the adapter instead of clearing the old one,
                    // so with it empty the branch below hides the bottom bar and shows the empty
                    // state.
                    tasks = new ArrayList<>();
                    adapter.setTasks(tasks);
                    adapter.notifyDataSetChanged();
                    if (tasks == null || tasks.size() == 0) {
                        bottomLayout.setVisibility(View.GONE);
                        statusView.showEmpty();
                    } else {
                        bottomLayout.setVisibility(View.VISIBLE);
                        statusView.hide();
                    }
                    break;
                case 101:
                    // Appends after any rows already in the adapter; addTasks itself issues the
                    // insert notification.
                    adapter.addTasks(tasks);
                    if (tasks == null || tasks.size() == 0) {
                        bottomLayout.setVisibility(View.GONE);
                        statusView.showEmpty();
                    } else {
                        bottomLayout.setVisibility(View.VISIBLE);
                        statusView.hide();
                    }
                    break;
                case 1000:
                    adapter.notifyDataSetChanged();
                    break;
                case 1003:
                    // If the manager is unavailable, tasks keeps its previous value and the
                    // adapter is reset to that.
                    if (getDownloadManager() != null) tasks = getDownloadManager()
                            .getAllTasks();
                    adapter.setTasks(tasks);
                    adapter.notifyDataSetChanged();
                    if (tasks == null || tasks.size() == 0) {
                        statusView.showEmpty();
                        bottomLayout.setVisibility(View.GONE);
                    } else {
                        statusView.hide();
                        bottomLayout.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }

    };

    // Each flag is true only while its own bulk loop runs.
    private boolean isStarting, isPausing;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        activity = getActivity();
        rootView = inflater.inflate(R.layout.my_caching, container, false);
        songListView = (RecyclerView) rootView
                .findViewById(R.id.my_cached_song_list);
        songListView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new MyCacheAdapter();
        songListView.setAdapter(adapter);

        pauseLayout = (LinearLayout) rootView.findViewById(R.id.ll_pause);
        bottomLayout = (LinearLayout) rootView.findViewById(R.id.ll_bottom);
        startLayout = (LinearLayout) rootView.findViewById(R.id.ll_start);
        cleanLayout = (LinearLayout) rootView.findViewById(R.id.ll_clean);
        statusView = (StatusView) rootView.findViewById(R.id.statusView);

        // Reading tasks runs off the UI thread and reaches the views only through message 101, so
        // the list fills after onCreateView returns.
        DBThread dbThread = new DBThread(() -> loadTasks());
        dbThread.start();

        cleanLayout.setOnClickListener(this);

        // sample passes on at most the latest click in each 1000 ms window, at the window's end,
        // so rapid taps give one onStartClick per second.
        RxView.clicks(startLayout).observeOn(AndroidSchedulers.mainThread())
                .sample(1000, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(aVoid -> onStartClick(aVoid));

        RxView.clicks(pauseLayout).observeOn(AndroidSchedulers.mainThread())
                .sample(1000, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(aVoid -> onPauseClick(aVoid));

        // The listener is registered against the activity, and onDestroyView unregisters with the
        // same activity, so each view creation pairs with one destroy.
        getDownloadManager().registerListener(getActivity(), new DownloadListener() {


            @Override
            public void onProgress(DownloadTask task) {
                // Updates are dropped while the list scrolls or settles; a row catches up on the
                // next update after scrolling stops. The lookup uses indexOf, so it depends on
                // DownloadTask equality matching the adapter's entries.
                if (songListView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    int index = adapter.getItems().indexOf(task);
                    if (index >= 0) {
                        adapter.getItems().set(index, task);
                        adapter.notifyItemChanged(index);
                    }
                }
            }

            @Override
            public void onCompleted(DownloadTask task) {
                // The finished task leaves the list, and a CacheChangeEvent with type 1 and the
                // task's id is posted on the default EventBus.
                adapter.removeTask(task);
                EventBus.getDefault().post(
                        new CacheChangeEvent(1,
                                task.getDownloadId()));
            }
        });

        return rootView;
    }

    // Runs on DBThread. The order returned for the current user is reversed, e.g. A, B, C shows as
    // C, B, A. Message 101 is sent only when the manager exists; otherwise the list stays
    // untouched.
    final void loadTasks() {
        if (getDownloadManager() != null) {
            tasks = DownloadHelper.getTasksByUser(UserUtils.getUserId(LuooApplication.getInstance()));
            if (tasks != null) {
                Collections.reverse(tasks);
            }
            handler.sendEmptyMessage(101);
        }
    }

    // An empty list only shows a toast. Otherwise every shown row is started, but only from
    // onMobileSelected of the network listener.
    final void onStartClick(Void aVoid) {
        final List<DownloadTask> items = adapter.getItems();
        if (items != null && items.size() != 0) {
            setNetworkListener(new OnSelectedNetworkListener() {
                @Override
                public void onWifiSelected() {

                }

                @Override
                public void onMobileSelected() {
                    startTasks(items);
                }
            });
        } else {
            showToastRes(R.string.my_caching_empty);
        }
    }

    // Whether to pause is decided from DownloadHelper's downloading tasks, but the tasks paused
    // come from the manager's getAllTasks. With nothing downloading and rows present, the click
    // does nothing.
    final void onPauseClick(Void aVoid) {
        List<DownloadTask> downloadingTasks = DownloadHelper
                .getAllDownloadTasks();
        if (downloadingTasks != null && downloadingTasks.size() != 0) {
            pauseTasks(getDownloadManager().getAllTasks());
        } else if (adapter.getItemCount() <= 0) {
            showToastRes(R.string.my_caching_empty);
        }
    }

    @Override
    public void onDestroyView() {
        // Drops pending messages such as 100 or 101 so they are not handled after the views are
        // gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        getDownloadManager().unregisterListener(getActivity());
        super.onDestroyView();
    }

    private void showCleanDialog() {
        final Dialog dialog = new Dialog(activity, R.style.MyDialog);
        dialog.setContentView(R.layout.prompt_dialog);
        TextView text = (TextView) dialog.findViewById(R.id.tv_message);
        text.setText(getString(R.string.my_caching_clean_all_dialog_text));
        Button dialogButtonCancel = (Button) dialog.findViewById(R.id.btn_left);
        // Cancel only dismisses the dialog; OK runs onCleanConfirmed, which deletes everything
        // before dismissing.
        dialogButtonCancel.setOnClickListener(view -> dismissDialog(dialog, view));
        Button dialogButtonOK = (Button) dialog.findViewById(R.id.btn_right);
        dialogButtonOK.setOnClickListener(view -> onCleanConfirmed(dialog, view));
        dialog.show();
    }

    static final void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    final void onCleanConfirmed(Dialog dialog, View view) {
        cleanAll();
        dialog.dismiss();
    }

    // The manager deletes first; message 100 then shows the success toast and empties the list on
    // the handler's thread.
    private void cleanAll() {
        getDownloadManager().deleteAll();
        handler.sendEmptyMessage(100);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_clean:
                showCleanDialog();
                break;
            default:
                break;
        }
    }

    // Row views are injected by the generated binding, which assigns these package-private fields
    // directly.
    static class CachingHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_position) TextView tvPosition;
        @BindView(R.id.tv_song_title) TextView tvSongTitle;
        @BindView(R.id.tv_progress) TextView tvProgress;
        @BindView(R.id.tv_song_content) TextView tvSongContent;
        @BindView(R.id.iv_menu_right) ImageButton ivMenuRight;


        CachingHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    // setTasks replaces items by reference without notifying. addTasks and removeTask change items
    // in place and notify RecyclerView themselves.
    class MyCacheAdapter extends RecyclerView.Adapter {

        List<DownloadTask> items = new ArrayList<>();

        public MyCacheAdapter() {
            // Any removal rebinds all rows, because each row shows its 1-based position: removing
            // row 2 of 5 turns the later labels 3, 4, 5 into 2, 3, 4.
            registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeChanged(0, getItemCount());
                }
            });
        }

        public void addTasks(List<DownloadTask> tasks){
            if (tasks != null) {
                // The insert starts at the old count, e.g. 3 existing items plus 2 new ones notify
                // an insert of 2 at position 3.
                int position = getItemCount();
                items.addAll(tasks);
                notifyItemRangeInserted(position, tasks.size());
            }
        }

        public void removeTask(DownloadTask task){
            // An unknown task gives index -1, and nothing changes.
            int index = items.indexOf(task);
            if (index >= 0 && index < items.size()) {
                items.remove(index);
                notifyItemRemoved(index);
            }
        }

        public void setTasks(List<DownloadTask> tasks) {
            this.items = tasks;
        }

        public List<DownloadTask> getItems() {
            return items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createCachingHolder(parent, viewType);
        }

        public CachingHolder createCachingHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(activity)
                    .inflate(R.layout.my_caching_song_item, parent, false);
            return new CachingHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindCachingHolder((CachingHolder) holder, position);
        }

        public void bindCachingHolder(CachingHolder cachingHolder, int position) {
            // Shows position plus one, so the first row reads 1.
            cachingHolder.tvPosition.setText(position + 1 + "");
            DownloadTask task = items
                    .get(position);
            Song song = task.getSong();
            // When the task carries no Song, the Song is taken from the stored download entity
            // found by download id.
            if (song == null) {
                song = DownloadHelper.findDownloadEntity(task.getDownloadId()).getSong();
            }
            if (song != null) {
                String name = song.getName();
                String artist = song.getArtist();
                cachingHolder.tvSongTitle.setText(name);
                cachingHolder.tvSongContent.setText(artist);
            }
            // Cast to int, so a fractional progress such as 42.9 shows as 42%.
            int p = (int) task.getProgress();
            cachingHolder.tvProgress.setText(p + "%");

            // Listeners are set again on every bind and capture this position's task, so a
            // recycled row acts on its current task.
            cachingHolder.ivMenuRight.setOnClickListener(
                    view -> onDeleteClick(task, view));

            cachingHolder.itemView.setOnClickListener(
                    view -> onItemClick(task, view)
            );
        }

        /**
         * Deletes in the manager, then removes the row, which also triggers the renumbering
         * observer.
         */
        final void onDeleteClick(DownloadTask task, View view) {
            getDownloadManager().deleteTask(task);
            removeTask(task);
        }

        /**
         * The task is looked up again by id, so the status comes from the manager's current
         * record. Otherwise the row's task is started by id once the network listener reports
         * mobile.
         */
        final void onItemClick(DownloadTask task, View view) {
            DownloadTask downloadTask = getDownloadManager().getTask(
                    task.getDownloadId());
            // status 1 or 2: the task is active, so a click pauses it
            if (downloadTask != null
                    && (downloadTask.getDownloadStatus() == 2 || downloadTask.getDownloadStatus() == 1)) {
                getDownloadManager().pauseTask(downloadTask);
            } else if (task != null) {
                setNetworkListener(new OnSelectedNetworkListener() {
                    @Override
                    public void onWifiSelected() {

                    }

                    @Override
                    public void onMobileSelected() {
                        getDownloadManager().startTask(task.getDownloadId());
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // A null items list, possible after setTasks(null), counts as zero rows.
            return items == null ? 0 : items.size();
        }
    }

    // Each bulk loop stops early if the opposite bulk operation's flag is set, and clears its own
    // flag when it ends.
    private void pauseTasks(List<DownloadTask> tasks) {
        isPausing = true;
        for (int i = 0; i < tasks.size(); i++) {
            if (isStarting) break;
            DownloadTask task = tasks.get(i);
            task.pause();
        }
        isPausing = false;
    }

    // Unlike pauseTasks, which calls pause on each task object, this starts each task through the
    // manager by its download id.
    private void startTasks(List<DownloadTask> tasks) {
        isStarting = true;
        for (int i = 0; i < tasks.size(); i++) {
            if (isPausing) break;
            DownloadTask task = tasks.get(i);
            getDownloadManager().startTask(task.getDownloadId());
        }
        isStarting = false;
    }

    // Runs only the given Runnable; it is used here to read tasks off the UI thread.
    private static class DBThread extends Thread {

        public DBThread(Runnable runnable) {
            super(runnable);
        }
    }
}
