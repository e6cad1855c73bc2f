/*
 * Shows one special topic, either a vol collection or an essay collection, loaded by id from the
 * API. start packs the id and type into the intent, and onCreate reads them back. onCreate then
 * wires the top bar and the retry button, picks the mode and title, and calls refreshPlayerBar,
 * which requests the matching detail endpoint. A successful result goes to showTopic, which fills
 * the name, the content and a vertical list built with the adapter for that mode. A failure shows
 * an error state instead. topicType is set before any request and decides both the endpoint used
 * and the adapter built.
 */
package net.zendebex.LuooFM.activity.vol;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.adapter.EssayListAdapter;
import net.zendebex.LuooFM.adapter.VolListAdapter;
import net.zendebex.LuooFM.entity.SpecialTopicDetailEntity;
import net.zendebex.LuooFM.enums.TopicType;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.KeyValuePair;
import net.zendebex.LuooFM.utils.ShareSDKDialog;
import net.zendebex.LuooFM.utils.UmengAgentUtils;
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.StatusView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SpecialTopicDetailActivity extends BaseActivity {

    @BindView(R.id.bt_top_bar_left)
    ImageButton btTopBarLeft;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.bt_top_bar_right_1)
    ImageButton btTopBarRight1;
    @BindView(R.id.top_bar)
    Toolbar topBar;
    @BindView(R.id.special_name)
    TextView specialName;
    @BindView(R.id.special_content)
    TextView specialContent;
    @BindView(R.id.rv_content_main)
    RecyclerView rvContentMain;
    @BindView(R.id.nsv_layout)
    NestedScrollView nsvLayout;
    @BindView(R.id.statusView)
    StatusView statusView;
    @BindView(R.id.bt_top_bar_right_2)
    SinWaveView btTopBarRight2;

    /**
     * Stays 0 when the intent has no "topicId" extra, and onCreate then finishes instead of
     * loading.
     */
    private long topicId;
    private SpecialTopicDetailEntity specialTopicDetail;
    /**
     * Holds only "vol" or "essay", because any type extra other than "essay" is turned into "vol".
     */
    @TopicType
    public String topicType;
    private VolListAdapter volListAdapter;
    private EssayListAdapter essayListAdapter;

    /**
     * The extra keys "topicId" and "type" must match the keys onCreate reads.
     */
    public static void start(Activity activity, long topicId, @TopicType String type) {
        IntentUtil.startActivityWithExtras(activity, SpecialTopicDetailActivity.class,
            new KeyValuePair[]{new KeyValuePair("topicId", topicId),
            new KeyValuePair("type", type)});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_music_special);
        ButterKnife.bind(this);
        // A missing extra yields 0, which the check below treats as a failed load.
        topicId = getIntent().getLongExtra("topicId", 0);
        String type = getIntent().getStringExtra("type");
        String title = getIntent().getStringExtra("title");
        // Uses the bound view fields, so it must run after ButterKnife.bind.
        isSinWaveEnabled();
        // A title extra, when present, fills the header while the request is running; showTopic
        // later replaces it with the topic's own name.
        if (!TextUtils.isEmpty(title)) {
            specialName.setText(title);
        }
        if (topicId == 0) {
            showToastRes(R.string.toast_loading_fail);
            finish();
        } else {
            // Only the exact string "essay" selects essay mode; null or any other value falls
            // through to vol. For example, type "music" gives topicType "vol" and the
            // getVolTopicDetail request.
            if ("essay".equals(type)) {
                topicType = "essay";
                tvTopBarTitle.setText(R.string.ad_essay_special_title);
                trackEvent("special_essay");
            } else {
                topicType = "vol";
                tvTopBarTitle.setText(R.string.ad_music_special_title);
                trackEvent("SJ022");
            }
            UmengAgentUtils.trackEvent(this, "special_vol", "special_vol", "special_vol");
            // Starts the topic detail request despite the method's name, so topicType must already
            // be assigned at this point.
            refreshPlayerBar();
        }
    }

    /**
     * Makes the back button finish the screen, registers the wave view with the base class, and
     * makes the status view's button re-run the request as a retry.
     */
    private void isSinWaveEnabled() {
        btTopBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setSinWaveView(btTopBarRight2);
        statusView.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshPlayerBar();
            }
        });
    }

    @Override
    public void hidePlayerBar() {
        super.hidePlayerBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Chooses the endpoint by topicType and applies the shared scheduler, lifecycle and
     * result-unwrapping transformers. On success it fills the screen and hides the status view; on
     * error it toasts the message and shows the error state. Each call issues a fresh request,
     * which is what lets the retry button reload.
     */
    final void refreshPlayerBar() {
        ("vol".equals(topicType) ? getApiService().getVolTopicDetail(topicId) : getApiService().getEssayTopicDetail(topicId))
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxSchedulersHelper.schedulerTransformer()).compose(bindToLifecycle())
            .compose(RxResultHelper.resultTransformer())
            .subscribe(new Action1<SpecialTopicDetailEntity>() {
                @Override
                public void call(SpecialTopicDetailEntity entity) {
                    showTopic(entity);
                    statusView.hide();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    showToast(throwable.getMessage());
                    statusView.showError();
                }
            });
    }

    /**
     * A null entity leaves the screen unchanged. Each call builds a new layout manager and
     * adapter, so a reload replaces the list rather than appending to it.
     */
    private void showTopic(final SpecialTopicDetailEntity entity) {
        if (entity != null) {
            specialTopicDetail = entity;
            specialName.setText(entity.getTopic().getName());
            // Turning nested scrolling off lets the outer NestedScrollView scroll the list
            // together with the header text.
            rvContentMain.setNestedScrollingEnabled(false);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setSmoothScrollbarEnabled(true);
            linearLayoutManager.setAutoMeasureEnabled(true);
            rvContentMain.setHasFixedSize(true);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvContentMain.setLayoutManager(linearLayoutManager);
            if ("vol".equals(topicType)) {
                specialContent.setText(net.zendebex.LuooFM.utils.TextUtils.formatText(entity.getTopic().getContent()));
                volListAdapter = new VolListAdapter(this, 22);
                rvContentMain.setAdapter(volListAdapter);
                volListAdapter.appendVols(entity.getVols());
            } else {
                specialContent.setText(net.zendebex.LuooFM.utils.TextUtils.formatText(entity.getTopic().getContent()));
                essayListAdapter = new EssayListAdapter(this, 28);
                rvContentMain.setAdapter(essayListAdapter);
                essayListAdapter.addItems(entity.getEssays());
            }
            // The listener captures this entity, so sharing always uses the most recently loaded
            // topic. Until a load succeeds, this method sets no share listener.
            btTopBarRight1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareSDKDialog.shareSpecialTopic(entity);
                }
            });
        }
    }

}
