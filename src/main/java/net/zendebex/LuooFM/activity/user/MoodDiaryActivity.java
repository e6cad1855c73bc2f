/*
 * Shows the user's mood diary as a paged list, where the user can post new entries and delete
 * existing ones. onCreate sets up the views and calls onLoadMore, which fetches one page after
 * maxCursor; onMoodsLoaded appends it to the adapter and moves the cursor forward. Send-button
 * clicks are sampled to one per second and go to onSendClick, which checks the text before
 * sendMood posts it and puts the result at the top. A delete tap or a long press stores
 * selectedPosition and opens a confirmation dialog; deleteMood and onDeleteSuccess both read that
 * index, so it must not change in between.
 */
package net.zendebex.LuooFM.activity.user;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.config.Configs;
import net.zendebex.LuooFM.entity.MoodEntity;
import net.zendebex.LuooFM.entity.MoodListEntity;
import net.zendebex.LuooFM.entity.Pager;
import net.zendebex.LuooFM.http.ApiPostServiceV3;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.DateUtil;
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.StatusView;
import net.zendebex.LuooFM.widget.XListView;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 心情日志
 */
public class MoodDiaryActivity extends BaseActivity
        implements XListView.IXListViewListener {

    @BindView(R.id.top_bar)
    Toolbar topBar;
    @BindView(R.id.bt_top_bar_left)
    ImageButton btTopBarLeft;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.bt_top_bar_right_1)
    ImageButton btTopBarRight1;
    @BindView(R.id.bt_top_bar_right_2)
    SinWaveView btTopBarRight2;
    @BindView(R.id.mood_list)
    XListView listView;
    @BindView(R.id.statusView)
    StatusView statusView;
    @BindView(R.id.et_send_mood)
    EditText etSendMood;
    @BindView(R.id.btn_send_mood)
    Button btnSendMood;
    @BindView(R.id.rl_send_mood)
    RelativeLayout rlSendMood;

    /**
     * Owns the displayed entries: loaded pages are appended at the end and newly sent moods are
     * inserted at index 0.
     */
    private MyAdapter adapter;
    /**
     * Cursor passed to getMoods for the next page. It is null for the first request, replaced from
     * each response's pager, and a null or empty value ends paging.
     */
    private String maxCursor;
    private String sinceCursor;
    /**
     * True until a page is shown. It decides whether an empty result or an error replaces the list
     * with the status view.
     */
    private boolean firstLoad;
    private boolean loading;
    /**
     * Adapter index of the entry chosen for deletion, set by the row click handlers before the
     * dialog opens.
     */
    private int selectedPosition;
    private TextView hintText;
    private View headerView;
    /**
     * Text captured at click time, which sendMood posts.
     */
    private String moodContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moods);
        ButterKnife.bind(this);

        // Only bottom load-more paging is used, so onRefresh stays empty.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);

        listView.setXListViewListener(this);
        btTopBarRight1.setVisibility(View.GONE);
        setSinWaveView(btTopBarRight2);

        adapter = new MyAdapter();

        btTopBarLeft.setOnClickListener(this::finishActivity);
        statusView.setOnButtonClickListener(this::onReloadClick);

        // Sends only if the text passes the checks in onSendClick.
        RxView.clicks(btnSendMood).observeOn(AndroidSchedulers.mainThread())
                .sample(1L, TimeUnit.SECONDS)
                .doOnTerminate(this::dismissProgress)
                .subscribe(this::onSendClick);

        initView();

        // Must be set before the first request so that an empty first page shows the empty view
        // instead of an empty list.
        firstLoad = true;
        onLoadMore();
    }

    final void finishActivity(View event) {
        finish();
    }

    final void onReloadClick(View event) {
        onLoadMore();
    }

    /**
     * The empty check trims the text but the length check does not, so spaces count toward the
     * limit. Three spaces give the empty toast, 500 characters pass, and 501 give the too-long
     * toast.
     */
    final void onSendClick(Void aVoid) {
        moodContent = etSendMood.getText().toString();
        if (TextUtils.isEmpty(etSendMood.getText().toString().trim())) {
            showToastRes(R.string.person_mood_empty);
        } else if (etSendMood.getText().toString().length() > 500) {
            showToastRes(R.string.person_mood_too_long);
        } else {
            showDefaultProgress();
            sendMood();
        }
    }

    private void initView() {
        tvTopBarTitle.setText(getString(R.string.button_diary));
        listView.setAdapter(adapter);

        headerView = getLayoutInflater().inflate(R.layout.mood_hint_view, null);
        hintText = (TextView) headerView.findViewById(R.id.tv);
        listView.addHeaderView(headerView);
    }


    private void sendMood() {
        showDefaultProgress();
        ApiPostServiceV3.postMood(moodContent).compose(RxSchedulersHelper.schedulerTransformer())
                .compose(RxResultHelper.resultTransformer())
                .compose(bindToLifecycle())
                .subscribe(this::onSendMoodSuccess,
                        this::onSendMoodError,
                        this::onSendMoodComplete);
    }

    /**
     * A null result changes nothing. Otherwise the entry goes to the top, the input is cleared,
     * and the status view is hidden because the list now has at least one item.
     */
    final void onSendMoodSuccess(MoodEntity result) {
        if (result != null) {
            adapter.addMoodToTop(result);
            adapter.notifyDataSetChanged();
            etSendMood.setText("");
            showToastRes(R.string.toast_feed_back_success);
            if (adapter.getCount() >= 1) {
                statusView.hide();
            }
        }
    }

    final void onSendMoodError(Throwable e) {
        dismissProgress();
        handleError(e);
        // Logs the wrapped cause when there is one, otherwise the throwable's own message.
        Throwable cause = e.getCause() != null ? e.getCause() : e;
        Logger.d((Object) cause.getMessage());
    }

    final void onSendMoodComplete() {
        dismissProgress();
        statusView.hide();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // The flag stops a second page request while one is running. onMoodLoadFinished and
        // onMoodsLoadError clear it.
        if (!loading) {
            loading = true;
            // Requests Configs.ListLoadDataCount entries after maxCursor, passing null as the
            // second argument. The progress indicator shows on subscribe and is dismissed on
            // completion or error.
            getApiService().getMoods(Configs.ListLoadDataCount, null, maxCursor)
                    .compose(RxSchedulersHelper.schedulerTransformer())
                    .compose(RxResultHelper.resultTransformer())
                    .doOnSubscribe(() -> showDefaultProgress())
                    .doOnTerminate(() -> dismissProgress())
                    .compose(bindToLifecycle())
                    .subscribe(this::onMoodsLoaded,
                            this::onMoodsLoadError,
                            this::onMoodLoadFinished);
        }
    }

    /**
     * A null response changes nothing, and loading is still cleared by onMoodLoadFinished. For
     * example, if the first page has 20 entries and its pager gives maxCursor "abc", the next
     * onLoadMore passes "abc". A later page with an empty maxCursor still appends its entries but
     * turns off paging.
     */
    final void onMoodsLoaded(MoodListEntity moodEntity) {
        if (moodEntity != null) {
            // An empty page only counts as "no data" on the first load. An empty later page goes
            // to the else branch and appends nothing.
            if (firstLoad && moodEntity.getData().size() == 0) {
                //第一次加载没有任何数据
                listView.setPullLoadEnable(false);
                statusView.showEmpty();
            } else {
                adapter.addMoods(moodEntity.getData());
                adapter.notifyDataSetChanged();

                Pager pager = moodEntity.getPager();
                if (pager != null) {
                    sinceCursor = pager.getSinceCursor();
                    maxCursor = pager.getMaxCursor();
                    //加载到最后一页
                    if (maxCursor == null || TextUtils.isEmpty(maxCursor)) {
                        listView.setPullLoadEnable(false);
                    }
                } else {
                    //数据异常
                    listView.setPullLoadEnable(false);
                }
                statusView.hide();
                firstLoad = false;
            }
        }
    }

    /**
     * Clears the guard so the status view's reload button can call onLoadMore again. The error
     * view only replaces the list on the first load, so entries already shown stay visible after a
     * later failure.
     */
    final void onMoodsLoadError(Throwable e) {
        loading = false;
        handleError(e);
        if (firstLoad) {
            statusView.showError();
        }
        listView.setPullLoadEnable(false);
    }

    final void onMoodLoadFinished() {
        loading = false;
    }

    /**
     * The left button only closes the dialog, while the right one deletes the entry at
     * selectedPosition.
     */
    private void showDeleteDialog() {
        Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(R.layout.prompt_dialog);
        TextView tvMessage = (TextView) dialog.findViewById(R.id.tv_message);
        tvMessage.setText(getString(R.string.dialog_mood_delete_content));

        Button btnLeft = (Button) dialog.findViewById(R.id.btn_left);
        btnLeft.setOnClickListener(v -> dismissDialog(dialog, v));

        Button btnRight = (Button) dialog.findViewById(R.id.btn_right);
        btnRight.setOnClickListener(v -> onDeleteConfirmed(dialog, v));

        dialog.show();
    }

    static final void dismissDialog(Dialog dialog, View event) {
        dialog.dismiss();
    }

    /**
     * deleteMood reads selectedPosition and starts the request before the dialog closes.
     */
    final void onDeleteConfirmed(Dialog dialog, View event) {
        deleteMood();
        dialog.dismiss();
    }

    private void deleteMood() {
        showDefaultProgress();
        // getItem indexes the adapter's own list, so selectedPosition is an adapter index, not a
        // list-view position that counts the header.
        MoodEntity entity = (MoodEntity) adapter.getItem(selectedPosition);
        getApiService().deleteMood(entity.getMoodId())
                .compose(RxSchedulersHelper.schedulerTransformer())
                .compose(RxResultHelper.resultTransformer())
                .compose(bindToLifecycle())
                .subscribe(this::onDeleteSuccess,
                        this::onDeleteError,
                        this::onDeleteComplete);
    }

    /**
     * Removes the entry at the same index that was sent to the server and shows the empty view
     * once the last entry is gone.
     */
    final void onDeleteSuccess(MoodEntity result) {
        if (result != null) {
            adapter.getMoods().remove(selectedPosition);
            adapter.notifyDataSetChanged();
            showToastRes(R.string.toast_delete_success);
            //如果长度为0显示空视图
            if (adapter.getCount() == 0) {
                statusView.showEmpty();
            }
        }
    }

    final void onDeleteError(Throwable e) {
        dismissProgress();
        handleError(e);
    }

    final void onDeleteComplete() {
        dismissProgress();
    }

    /**
     * Backs the list with the activity-owned moods list. Item ids are simply positions, so they
     * shift after an insert or removal.
     */
    class MyAdapter extends BaseAdapter {

        List<MoodEntity> moods = new ArrayList<>();

        public MyAdapter() {
        }

        public List<MoodEntity> getMoods() {
            return moods;
        }

        /**
         * A null page is ignored; otherwise entries are appended in server order.
         */
        public void addMoods(List<MoodEntity> m) {
            if (m != null) {
                moods.addAll(m);
                notifyDataSetChanged();
            }
        }

        /**
         * Places a newly sent mood before all loaded entries, shifting every index by one.
         */
        public void addMoodToTop(MoodEntity m) {
            moods.add(0, m);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return moods.size();
        }

        @Override
        public Object getItem(int position) {
            return moods.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses recycled rows through the ViewHolder stored in the view tag. Listeners are
         * reassigned on every bind so they capture the current position instead of the one a
         * recycled row was first built for.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MoodEntity entity = moods.get(position);

            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.person_item_b, null);
                holder.timeView = (TextView) convertView.findViewById(R.id.p_time);
                holder.deleteView = (TextView) convertView.findViewById(R.id.p_delete);
                holder.contentView = (TextView) convertView.findViewById(R.id.p_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.deleteView.setOnClickListener(v -> onItemDeleteClick(position, v));
            holder.timeView.setText(DateUtil.formatRelativeTimestamp(entity.getCreateTime()));
            holder.contentView.setText(entity.getContent());

            convertView.setOnLongClickListener(v -> onItemLongClick(position, v));
            return convertView;
        }

        /**
         * The delete label and a long press share the same path: record the position, then ask for
         * confirmation.
         */
        final void onItemDeleteClick(int position, View event) {
            selectedPosition = position;
            showDeleteDialog();
        }

        /**
         * Returns true so the long press is consumed and no click follows it.
         */
        final boolean onItemLongClick(int position, View event) {
            selectedPosition = position;
            showDeleteDialog();
            return true;
        }

        /**
         * Caches the three row text views so findViewById runs only when a row is first inflated.
         */
        class ViewHolder {
            public TextView timeView;
            public TextView deleteView;
            public TextView contentView;
        }
    }


}
