/*
 * Shows the current user's downloaded vols in a list and lets a long press delete all downloads of
 * one vol after a confirm dialog. A background thread loads the vols into cachedVols and sends
 * message 4 to the main-thread handler, which fills the adapter and switches the status view. To
 * delete a vol, its songs are read on another thread into the shared songs buffer, and an Rx chain
 * then deletes each download, sends message 5 to drop the vol from volList, and reports the result
 * through a CacheChangeEvent and toasts. The fragment registers with EventBus in onCreateView and
 * unregisters in onDestroyView; while registered, it refreshes the list on event types 0 and 1.
 */
package net.zendebex.LuooFM.fragment.download;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zendebex.LuooFM.utils.UserUtils;
import net.zendebex.LuooFM.LuooApplication;
import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseFragmentActivity;
import net.zendebex.LuooFM.activity.vol.VolDetailActivity;
import net.zendebex.LuooFM.downloadmanager.DownloadHelper;
import net.zendebex.LuooFM.event.CacheChangeEvent;
import net.zendebex.LuooFM.fragment.BaseFragment;
import net.zendebex.LuooFM.greendaobean.Song;
import net.zendebex.LuooFM.greendaobean.Vol;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.Utils;
import net.zendebex.LuooFM.widget.StatusView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;

@SuppressLint("ValidFragment")
public class MyCachedVolFragment extends BaseFragment {

    private final String tag = MyCachedVolFragment.class.getSimpleName();
    public Activity activity;

    private View rootView;
    private RecyclerView recyclerView;

    private MyVolAdapter adapter;

    /**
     * Written by the loader thread and read by handler case 4. A null result leaves volList as its
     * initial empty list.
     */
    private List<Vol> cachedVols;
    /**
     * After case 4 this is the same object as cachedVols and is shared with the adapter by
     * replaceVols. onVolClick indexes it by adapter position.
     */
    private List<Vol> volList = new ArrayList<>();
    /**
     * A buffer shared by loadVolSongs and doDeleteVol, which run on different threads. Each access
     * synchronizes on the list itself.
     */
    private List<Song> songs = new ArrayList<>();

    private AlertDialog dialog;

    private StatusView statusView;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // cached vols have been loaded
                case 4:
                    if (cachedVols != null) {
                        volList = cachedVols;
                    }
                    adapter.addVols(volList);
                    recyclerView.setAdapter(adapter);
                    if (volList != null && volList.size() != 0)
                        statusView.hide();
                    else
                        statusView.showEmpty();
                    break;
                // a cached vol has been deleted
                case 5:
                    // msg.obj is an Object, so this calls remove(Object), which matches by equals.
                    // When the list becomes empty, replaceVols is skipped and only the empty state
                    // is shown.
                    volList.remove(msg.obj);
                    if (volList != null && volList.size() != 0) {
                        adapter.replaceVols(volList);
                        statusView.hide();
                    } else
                        statusView.showEmpty();
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        activity = getActivity();
        rootView = inflater.inflate(R.layout.my_cached_vol, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.my_cached_song_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        statusView = (StatusView) rootView.findViewById(R.id.statusView);
        adapter = new MyVolAdapter();
        recyclerView.setAdapter(adapter);
        startLoadingCache();
        return rootView;
    }

    private void startLoadingCache() {
        GetCachedThread thread = new GetCachedThread(this::loadCachedVols);
        thread.start();
    }

    final void loadCachedVols() {
        // Runs on GetCachedThread. The result goes to the UI through message 4 instead of touching
        // views from this thread.
        this.cachedVols = DownloadHelper.getDownloadedVols(UserUtils.getUserId(LuooApplication.getInstance()));
        handler.sendEmptyMessage(4);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops pending 4/5 messages and queued showCount runnables so they do not touch views
            // after destroy.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        ((BaseFragmentActivity) activity).dismissProgress();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCacheChange(CacheChangeEvent event) {
        // onDeleteSuccess posts type 0, so this fragment also receives its own delete
        // notification.
        switch (event.getType()) {
            case 0:
            case 1:
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    private void showDeleteConfirm(Vol vol) {
        // Kept in a field so onDestroyView can dismiss a dialog that is still showing. The null
        // negative listener just closes it.
        dialog = new AlertDialog.Builder(activity)
                .setTitle("")
                .setMessage(getString(R.string.song_cached_delete_alert))
                .setPositiveButton(android.R.string.ok, (d, whichButton) -> onDeleteConfirmed(vol, d, whichButton))
                .setCancelable(true)
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    /**
     * The toast appears at once, before any deletion. The database read moves to a DBThread.
     */
    final void onDeleteConfirmed(Vol vol, DialogInterface d, int whichButton) {
        showToast(getString(R.string.toast_delete_my_cache_text));
        DBThread dbThread = new DBThread(() -> loadVolSongs(vol));
        dbThread.start();
    }

    /**
     * Appends to songs instead of replacing it. If two deletions overlap, the first doDeleteVol
     * that takes the lock deletes the buffered songs of both and clears them.
     */
    final void loadVolSongs(Vol vol) {
        List<Song> volSongs = DownloadHelper.getDownloadedSongsByVol(UserUtils.getUserId(LuooApplication.getInstance()), vol.getVolId());
        synchronized (songs) {
            songs.addAll(volSongs);
        }
        deleteVol(vol);
    }

    private void deleteVol(Vol vol) {
        // Emits from doDeleteVol, then passes through the project's result and scheduler
        // transformers. The error handler receives a failure from any stage.
        Observable.create(subscriber -> doDeleteVol(vol, (Subscriber) subscriber))
                .compose(RxResultHelper.resultTransformer())
                .compose(RxSchedulersHelper.schedulerTransformer())
                .subscribe((o) -> onDeleteSuccess(o),
                        (throwable) -> onDeleteFail(throwable));
    }

    final void doDeleteVol(Vol vol, Subscriber subscriber) {
        // The vol is removed from volList on the main thread when message 5 is handled, so the
        // handler sees the shorter list and shows the empty state once the last vol is gone.
        // Uses the songs read in loadVolSongs; they must be loaded before deleteVol is called.
        synchronized (songs) {
            // Deletes each buffered song by its download id, then clears the buffer so those songs
            // are not deleted twice.
            for (int i = 0; i < songs.size(); i++) {
                DownloadHelper.deleteDownload(songs.get(i).getDownloadId());
            }
            songs.clear();
        }
        handler.sendMessage(handler.obtainMessage(5, vol));
        // Emits a single null item, then completes, so the success handler runs once per deletion.
        subscriber.onNext(null);
        subscriber.onCompleted();
    }

    final void onDeleteSuccess(Object o) {
        EventBus.getDefault().post(new CacheChangeEvent(0));
        ((BaseFragmentActivity) activity).dismissProgress();
        showToastRes(R.string.toast_delete_success);
    }

    final void onDeleteFail(Throwable throwable) {
        ((BaseFragmentActivity) activity).dismissProgress();
        showToastRes(R.string.toast_loading_fail);
    }

    class MyVolAdapter extends RecyclerView.Adapter {

        List<Vol> vols = new ArrayList<>();

        /**
         * Fills vols with a copy of the input and reverses it, then reverses the input list too.
         * For example, [A,B,C] becomes [C,B,A] in both vols and volList, so onVolClick's lookup in
         * volList gets the vol shown at that position.
         */
        public void addVols(List<Vol> vol) {
            if (vol != null) {
                vols.addAll(vol);
                Collections.reverse(vols);
                Collections.reverse(vol);
                notifyDataSetChanged();
            }
        }

        /**
         * Keeps the caller's list object without copying it.
         */
        public void replaceVols(List<Vol> vol) {
            this.vols = vol;
            this.notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createCacheHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindCacheHolder((CacheVolHolder) holder, position);
        }

        public CacheVolHolder createCacheHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.my_cached_vol_item, parent, false);
            // true makes the holder look up all five child views.
            return new CacheVolHolder(view, true);
        }

        public void bindCacheHolder(CacheVolHolder holder, int position) {
            final Vol vol = vols.get(position);
            // Shows the one-based position, so the first row shows the formatted value of 1.
            holder.numView.setText(Utils.formatTwoDigits(position + 1));
            ImageLoaderUtils.getInstance().displayImage(vol.getCoverOrigin(), holder.coverView);
            // The tag marks which vol this holder currently shows. showCount checks it because
            // holders are recycled.
            holder.itemView.setTag(vol);
            // Each bind starts a new thread to count the vol's downloaded songs without blocking
            // the UI.
            DBThread dbThread = new DBThread(() -> updateCountAsync(vol, holder));
            dbThread.start();
            holder.nameView.setTextColor(activity.getResources().getColor(R.color.color_1a1a1a));
            holder.idView.setTextColor(activity.getResources().getColor(R.color.color_3b3b3b));
            holder.nameView.setText(vol.getName());
            holder.idView.setText("vol " + vol.getNumber());
            holder.itemView.setOnLongClickListener((view) -> onVolLongClick(vol, view));
            holder.itemView.setOnClickListener((view) -> onVolClick(position, view));
        }

        final void updateCountAsync(Vol vol, CacheVolHolder holder) {
            final long count = DownloadHelper.getDownloadedSongsByVol(UserUtils.getUserId(LuooApplication.getInstance()), vol.getVolId()).size();
            // Returns the count to the handler's thread before touching views.
            handler.post(() -> showCount(holder, count, vol));
        }

        final void showCount(CacheVolHolder holder, long count, Vol vol) {
            // Reference comparison. If the holder was rebound to another vol before the count
            // arrived, the stale count is dropped.
            if (holder.itemView.getTag() != vol) {
                return;
            }
            // Fills the format string with the downloaded count and the vol's total song count,
            // both as strings.
            holder.countView.setText(activity.getString(R.string.my_cache_vol_count, count + "",
                    vol.getSongCount() + ""));
        }

        final boolean onVolLongClick(Vol vol, View v) {
            showDeleteConfirm(vol);
            // Returning true consumes the long click.
            return true;
        }

        final void onVolClick(int position, View v) {
            // Uses the position captured at bind time and reads volList, not vols. The order
            // matches because of the reversal in addVols.
            VolDetailActivity.start(activity, volList.get(position).getVolId());
        }

        @Override
        public int getItemCount() {
            // Guards against a null list passed to replaceVols.
            return vols == null ? 0 : vols.size();
        }
    }


    static class CacheVolHolder extends RecyclerView.ViewHolder {

        public TextView numView;
        public ImageView coverView;
        public TextView nameView;
        public TextView idView;
        public TextView countView;

        /**
         * When cache is false, all view fields stay null.
         */
        public CacheVolHolder(View itemView, boolean cache) {
            super(itemView);
            if (cache) {
                this.numView = (TextView) itemView.findViewById(R.id.my_cached_vol_num);
                this.coverView = (ImageView) itemView.findViewById(R.id.my_cached_vol_iv);
                this.nameView = (TextView) itemView.findViewById(R.id.my_cached_vol_name);
                this.idView = (TextView) itemView.findViewById(R.id.my_cached_vol_id);
                this.countView = (TextView) itemView.findViewById(R.id.my_cached_vol_count);
            }
        }
    }

    /**
     * A plain Thread subclass that adds nothing beyond running the given Runnable.
     */
    private static class DBThread extends Thread {
        public DBThread(Runnable target) {
            super(target);
        }
    }

    /**
     * A plain Thread subclass used only for the initial cache load.
     */
    private static class GetCachedThread extends Thread {

        public GetCachedThread(Runnable target) {
            super(target);
        }
    }
}
