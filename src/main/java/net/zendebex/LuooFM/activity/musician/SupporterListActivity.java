/*
 * Shows a paged list of a musician's supporters, fetched from the API by cursor. refreshPlayerBar
 * reads the musician id and name from the launch intent, sets up the title, status views and
 * load-more listener, then sends the first request through isSinWaveEnabled. Each response appends
 * supporters to MyAdapter and stores the since and max cursors in firstPageKey and nextPageKey,
 * which the next request sends back. Load-more stays on only while a non-empty max cursor comes
 * back. The refresh button clears both cursors and requests again, and UserViewHolder holds the
 * row views that bindSupporter fills.
 */
package net.zendebex.LuooFM.activity.musician;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.activity.player.PlayerViewNewActivity;
import net.zendebex.LuooFM.activity.user.PersonActivity;
import net.zendebex.LuooFM.entity.MusicianDetailEntity;
import net.zendebex.LuooFM.entity.Pager;
import net.zendebex.LuooFM.entity.SupportsEntity;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.utils.DateUtil;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.KeyValuePair;
import net.zendebex.LuooFM.widget.CircleImageView;
import net.zendebex.LuooFM.widget.XCustomUltimateRecyclerView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SupporterListActivity extends BaseActivity implements View.OnClickListener {
    private String musicianName;
    private String musicianId;
    private LinearLayout toHomeLayout;
    LinearLayout loadingLayout;
    LinearLayout loadFailLayout;
    private RelativeLayout thankLayout;
    private Button refreshButton;
    private TextView titleView;
    private LinearLayout toolLayout;
    MyAdapter adapter;
    /**
     * Since cursor from the last response. It stays null or empty until a page with a pager
     * arrives, and the error handler uses that to tell a failed first load from a failed later
     * page.
     */
    String firstPageKey;
    /**
     * Max cursor from the last response; a null or empty value turns load-more off.
     */
    String nextPageKey;
    /**
     * Page size sent with every request; nothing here changes it.
     */
    private int pageSize = 20;

    XCustomUltimateRecyclerView recyclerView;

    /**
     * Passes the id as a long under "id" and the name under "name", the two extras that
     * refreshPlayerBar reads.
     */
    public static void start(Activity activity, long musicianId, String musicianName){
        IntentUtil.startActivityWithExtras(activity, SupporterListActivity.class
                , new KeyValuePair[]{new KeyValuePair("id", musicianId)
                , new KeyValuePair("name", musicianName)});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_list_activity);
        refreshPlayerBar();

    }


    private void refreshPlayerBar() {
        musicianName = getIntent().getStringExtra("name");
        // A missing id extra falls back to -1, so the request is then sent with the string "-1".
        musicianId = String.valueOf(getIntent().getLongExtra("id", -1));

        toHomeLayout = (LinearLayout) findViewById(R.id.Linear_above_toHome);
        toolLayout = (LinearLayout)findViewById(R.id.ll_tool);
        toolLayout.setVisibility(View.GONE);
        titleView = (TextView) findViewById(R.id.tv_above_title);
        titleView.setVisibility(View.VISIBLE);

        recyclerView = (XCustomUltimateRecyclerView) findViewById(R.id.user_recyclerView);
        loadingLayout = (LinearLayout) findViewById(R.id.view_loading);
        loadFailLayout = (LinearLayout) findViewById(R.id.view_load_fail);
        refreshButton = (Button) findViewById(R.id.bn_refresh);
        thankLayout = (RelativeLayout) findViewById(R.id.rl_thank_too);
        thankLayout.setVisibility(View.GONE);

        refreshButton.setOnClickListener(this);
        toHomeLayout.setOnClickListener(this);

        String supporterTip = getString(R.string.musician_supporters);
        // The string resource's format slot receives the musician name.
        titleView.setText(String.format
                (supporterTip, musicianName));

        // Each load-more event fetches the next page using the cursors saved from the previous
        // response.
        recyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                isSinWaveEnabled();
            }
        });
        recyclerView.reenableLoadmore();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLoadMoreView(LayoutInflater.from(this).inflate(R.layout.button_rotate_loading, recyclerView, false));

        // The loading view stays up until the request completes or fails.
        loadingLayout.setVisibility(View.VISIBLE);

        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        setAutoShowPlayerBar(true);
        ensurePlayerBar();
        // First request: both cursors are still null at this point.
        isSinWaveEnabled();
    }

    public void isSinWaveEnabled() {


        // On error the request is re-subscribed up to two more times before the error handler
        // runs; results are delivered on the main thread.
        getApiService().getMusicianSupports(musicianId, firstPageKey, nextPageKey, pageSize)
                .retry(2L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxResultHelper.resultTransformer())
                .compose(bindToLifecycle())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object object) {
                        SupportsEntity supportsEntity = (SupportsEntity) object;
                        if (supportsEntity != null) {
                            Logger.d((Object) supportsEntity.toString());
                            Pager pager = supportsEntity.getPager();
                            // Supporters are appended even when no pager comes back, so a last
                            // page still shows; addSupporters ignores a null list.
                            adapter.addSupporters(supportsEntity.getSupporters());
                            if (pager != null) {
                                firstPageKey = pager.getSinceCursor();
                                nextPageKey = pager.getMaxCursor();
                                // Example: a max cursor of "abc" keeps load-more on for one more
                                // request, while null or "" ends paging.
                                if (nextPageKey != null && !TextUtils.isEmpty(nextPageKey)) {
                                    recyclerView.reenableLoadmore();
                                } else {
                                    recyclerView.disableLoadmore();
                                }
                            } else {
                                // Without a pager there is no cursor to follow, so paging stops.
                                recyclerView.disableLoadmore();
                            }
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object object) {
                        Throwable throwable = (Throwable) object;
                        showToastRes(R.string.toast_loading_fail);
                        loadingLayout.setVisibility(View.INVISIBLE);
                        // An empty since cursor means no page has loaded yet, so the full failure
                        // view with the refresh button appears. After a page has loaded, only the
                        // toast shows and the list stays as it is.
                        if (TextUtils.isEmpty(firstPageKey)) {
                            loadFailLayout.setVisibility(View.VISIBLE);
                        }
                        Logger.d("SUPPORTER" + throwable.toString(), new Object[0]);
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // Runs only after the stream completes without error, and hides both
                        // status views.
                        loadingLayout.setVisibility(View.GONE);
                        loadFailLayout.setVisibility(View.GONE);
                    }
                });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Linear_above_toHome:
                finish();
                break;
            case R.id.btn_right:
                IntentUtil.startActivity(SupporterListActivity.this, PlayerViewNewActivity.class);
                break;
            case R.id.bn_refresh:
                loadFailLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                // With both cursors cleared, the retry sends the same request as the first load.
                firstPageKey = null;
                nextPageKey = null;
                isSinWaveEnabled();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Adapter that keeps supporters in arrival order and binds rows through bindSupporter; the
     * header factory methods return null.
     */
    class MyAdapter extends UltimateViewAdapter {

        ArrayList<MusicianDetailEntity.Supporter> supporters = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            return null;
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            return createItemViewHolder(parent);
        }

        @Override
        public RecyclerView.ViewHolder newFooterHolder(View view) {
            return createFooterViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder newHeaderHolder(View view) {
            return createHeaderViewHolder(view);
        }


        public MyAdapter() {
            super();
        }


        public void addSupporters(List<MusicianDetailEntity.Supporter> supporters){
            if(supporters != null) {
                // notifyDataSetChanged rebinds every row after an append.
                this.supporters.addAll(supporters);
                notifyDataSetChanged();
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindSupporter((UserViewHolder)holder, position);
        }


        @Override
        public long getItemId(int position) {
            // Row ids are positions, so an id moves with its row index.
            return position;
        }

        @Override
        public long generateHeaderId(int position) {
            return 0;
        }


        @Override
        public int getAdapterItemCount() {
            return supporters.size();
        }


        public UserViewHolder createHeaderViewHolder(View v) {
            return null;
        }


        /**
         * Footer holders are built with isItem false, so their child view fields stay null.
         */
        public UserViewHolder createFooterViewHolder(View v) {
            UserViewHolder vh = new UserViewHolder(v, false);
            return vh;
        }

        public UserViewHolder createItemViewHolder(ViewGroup parent) {
            View v = LayoutInflater.from(SupporterListActivity.this).inflate(R.layout.user_list_item, parent, false);
            UserViewHolder vh = new UserViewHolder(v, true);
            return vh;
        }


        /**
         * Only positions below getItemCount() pass. When customHeaderView is set, position 0 is rejected and the
         * shifted index may equal supporters.size() before the shift. For example, position 3
         * reads supporters[2].
         */
        public void bindSupporter(UserViewHolder holder, int position) {
            // Example with 5 supporters and no header view: positions 0 to 4 pass. With a header
            // view, positions 1 to 5 pass and map to indexes 0 to 4.
            if(position < getItemCount() &&
                    (customHeaderView != null ?
                            position <= supporters.size() :
                            position < supporters.size())
                    && (customHeaderView == null || position > 0)) {

                // 有头部视图时，数据下标要减去头部占用的一项
                if (customHeaderView != null) {
                    position = position - 1;
                }
                final MusicianDetailEntity.Supporter supporter = supporters.get(position);
                if (supporter != null) {
                    ImageLoaderUtils.getLoader().displayImage(supporter.getAvatarUrl(), R.drawable.user_icon, holder.avatarView);
                    holder.nameView.setText(supporter.getNickname());
                    // Support type 1 uses the support text, and any other value uses the purchase
                    // text; both insert the musician name.
                    if (1 == supporter.getSupportType()) {
                        holder.contentView.setText(String.format(getString(R.string.musician_support), musicianName));
                    } else {
                        holder.contentView.setText(String.format(getString(R.string.musician_support_buy), musicianName));
                    }
                    holder.postContentView.setText(DateUtil.formatTimeOfDay(supporter.getSupportTime()));
                    // The avatar and the top row both open the supporter's profile.
                    holder.avatarView.setOnClickListener(v -> PersonActivity.start(SupporterListActivity.this, supporter.getUserId()));
                    holder.topLayout.setOnClickListener(v -> PersonActivity.start(SupporterListActivity.this, supporter.getUserId()));
                    // The state button from the shared row layout is hidden in this list.
                    holder.stateButton.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Holds the child views of one supporter row; only item rows have them looked up.
     */
    static class UserViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView avatarView;

        private Button stateButton;

        private TextView nameView;

        private TextView contentView;

        private LinearLayout topLayout;

        private TextView postContentView;

        public UserViewHolder(View itemView, boolean isItem) {
            super(itemView);
            // With isItem false, as for footers, no lookups run and every field stays null.
            if (isItem) {
                avatarView = (CircleImageView) itemView.findViewById(R.id.user_iv);
                nameView = (TextView) itemView.findViewById(R.id.user_name);
                postContentView = (TextView) itemView.findViewById(R.id.post_content);
                stateButton = (Button) itemView.findViewById(R.id.btn_user_state);
                topLayout = (LinearLayout)itemView.findViewById(R.id.ll_top);
                contentView = (TextView)itemView.findViewById(R.id.user_content);
            }
        }

    }


}
