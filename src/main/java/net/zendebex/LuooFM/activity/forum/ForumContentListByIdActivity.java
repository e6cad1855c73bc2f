/*
 * Shows the posts of one forum in a ForumFragment, under a title bar with a back row, a sort popup
 * and a button that opens post creation. The activity is started with either a serialized topic or
 * a bare forum id, and onCreate turns whichever is present into forumId. If neither is present, it
 * finishes. The title comes from the topic, or later from the data the fragment loads. sortType
 * holds the current order, and the popup listener changes it and asks the fragment to reload.
 */
package net.zendebex.LuooFM.activity.forum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseFragmentActivity;
import net.zendebex.LuooFM.entity.ForumTopicEntity;
import net.zendebex.LuooFM.enums.SortType;
import net.zendebex.LuooFM.fragment.forum.ForumFragment;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.widget.FroumPostTopPopupWindowUtil;
import net.zendebex.LuooFM.widget.PopupWindowUtil;
import net.zendebex.LuooFM.widget.SinWaveView;

public class ForumContentListByIdActivity extends BaseFragmentActivity {
    @BindView(R.id.sinWaveView)
    SinWaveView sinWaveView;
    @BindView(R.id.img_add_forum)
    FloatingActionButton imgAddForum;
    @BindView(R.id.Linear_above_toHome)
    LinearLayout LinearAboveToHome;
    @BindView(R.id.tv_above_title)
    TextView tvAboveTitle;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.bottom_line)
    View bottomLine;


    private long forumId;
    private ForumFragment forumFragment;
    private ForumTopicEntity topic;

    /**
     * Starts as "new" to match the fragment, which is created with "new", so that choosing "new"
     * first triggers no reload.
     */
    @SortType
    private String sortType = "new";
    /**
     * Position 1 selects "new" and position 2 selects "hot". Any other position, or re-picking the
     * current order, returns without reloading. For example, with "new" active, position 2 sets
     * "hot" and reloads, while position 1 does nothing.
     */
    private PopupWindowUtil.IPopupWindowCallListener sortChoiceListener = new PopupWindowUtil.IPopupWindowCallListener() {
        @Override
        public void onItemSelected(int position) {
            if (position == 1 && !sortType.equals("new")) {
                sortType = "new";
            } else if (position == 2 && !sortType.equals("hot")) {
                sortType = "hot";
            } else {
                return;
            }
            // forumFragment is assigned in isSinWaveEnabled, so this relies on onCreate having
            // finished setup.
            forumFragment.setSortTypeAndReload(sortType);
        }
    };

    /**
     * The extra keys "topic" and "forumId" must match the ones onCreate reads.
     */
    public static void startByTopic(Activity activity, ForumTopicEntity topic) {
        IntentUtil.startActivityWithExtra(activity,
                ForumContentListByIdActivity.class, "topic", topic);
    }

    public static void startByForumId(Activity activity, long forumId) {
        IntentUtil.startActivityWithExtra(activity,
                ForumContentListByIdActivity.class, "forumId", forumId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_content_list_by_id);

        ButterKnife.bind(this);

        ensurePlayerBar();

        // A topic extra takes precedence. When it is present, forumId comes from topic.getId() and
        // any "forumId" extra is ignored.
        topic = (ForumTopicEntity) getIntent().getSerializableExtra("topic");
        if (topic == null) {
            // -1000 marks a missing forum id
            forumId = getIntent().getLongExtra("forumId", -1000L);
            // The return skips the setup, so a finishing activity adds no fragment.
            if (forumId == -1000L) {
                finish();
                return;
            }
        } else {
            forumId = topic.getId();
        }

        isSinWaveEnabled();
    }

    private void isSinWaveEnabled() {
        setSinWaveView(sinWaveView);

        // Without a topic, the title stays blank until the load listener below fills it in from
        // the loaded entity.
        if (topic != null) {
            tvAboveTitle.setText(topic.getTitle());
        }
        tvAboveTitle.setVisibility(View.VISIBLE);

        // The fragment is given forumId to load. Loading starts with refreshNew before the
        // transaction below adds the fragment to the layout.
        forumFragment = ForumFragment.newInstanceWithId("new", forumId);

        forumFragment.setOnLoadDataListener(entity -> {
            if (entity != null && entity.getTopic() != null) {
                tvAboveTitle.setText(entity.getTopic().getTitle());
            }
        });
        forumFragment.refreshNew(null);
        getSupportFragmentManager().beginTransaction().replace(R.id.content, forumFragment).commit();
    }

    @OnClick(R.id.Linear_above_toHome)
    public void back() {
        finish();
    }

    @OnClick(R.id.img_add_forum)
    public void addContent() {
        Intent intent = new Intent(this, ForumCreateContentActivity.class);
        // The forum id is passed under the key "forum_id" for ForumCreateContentActivity to read.
        intent.putExtra("forum_id", forumId);
        startActivity(intent);
    }

    @OnClick(R.id.ll_top)
    public void showSortChoice() {
        // The popup is anchored to llTop and shown with the current sortType. The user's choice
        // comes back through sortChoiceListener.
        new FroumPostTopPopupWindowUtil<>(this, sortChoiceListener)
                .showPopup(llTop, sortType, "post_list", false);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
