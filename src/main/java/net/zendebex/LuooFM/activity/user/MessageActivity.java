/*
 * Shows the user's messages by swapping remind, chat and notice fragments into fragment_content,
 * adding each one to the back stack. The launch extra "tag" picks the first fragment, and
 * ChangeFragmentEvent posts on EventBus switch fragments or open the new-followers list. Both the
 * top-bar back button and the hardware back key go through popFragment, which pops while more than
 * one entry exists and otherwise finishes. Each finish posts GetReadEvent. Users who are not
 * logged in are sent to login, and the activity finishes before any views are bound.
 */
package net.zendebex.LuooFM.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseFragmentActivity;
import net.zendebex.LuooFM.event.ChangeFragmentEvent;
import net.zendebex.LuooFM.event.GetReadEvent;
import net.zendebex.LuooFM.fragment.user.MsgChatFragment;
import net.zendebex.LuooFM.fragment.user.MsgNoticeFragment;
import net.zendebex.LuooFM.fragment.user.MsgRemindFragment;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.KeyValuePair;
import net.zendebex.LuooFM.widget.SinWaveView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageActivity extends BaseFragmentActivity {
    @BindView(R.id.bt_top_bar_left)
    ImageButton btTopBarLeft;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.bt_top_bar_right_1)
    ImageButton btTopBarRight1;
    @BindView(R.id.bt_top_bar_right_2)
    SinWaveView btTopBarRight2;
    @BindView(R.id.fragment_content)
    FrameLayout fragmentContent;
    private FragmentManager fragmentManager;
    private MsgRemindFragment remindFragment;
    private MsgChatFragment chatFragment;
    private MsgNoticeFragment noticeFragment;
    private List<Fragment> fragments = new ArrayList<>();

    private String tag;

    public static void start(Activity activity, String tag) {
        IntentUtil.startActivityWithExtras(activity, MessageActivity.class,
                new KeyValuePair[]{new KeyValuePair("tag", tag)});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_message);
        // When not logged in, the login screen is opened and this activity finishes without
        // binding views; the overridden finish still posts GetReadEvent.
        if (!isLoggedIn()) {
            openLogin();
            finish();
        } else {
            // ButterKnife must bind before initViews, because initViews uses the bound top-bar
            // views and sets fragmentManager, which the fragment methods need.
            ButterKnife.bind(this);
            initViews();
            tag = getIntent().getStringExtra("tag");
            // A null or unrecognized tag opens the remind fragment. "msgChatFragment" opens chat
            // and "msgNoticeFragment" opens notice.
            if (tag == null) {
                isSinWaveEnabled();
            } else {
                switch (tag) {
                    case "msgChatFragment":
                        refreshPlayerBar();
                        break;
                    case "msgNoticeFragment":
                        initBottomDialog();
                        break;
                    default:
                        isSinWaveEnabled();
                        break;

                }
            }
        }
    }

    private void initViews() {
        fragmentManager = getSupportFragmentManager();
        tvTopBarTitle.setText(getString(R.string.msg_my_title));
        btTopBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popFragment();
            }
        });
        btTopBarRight1.setVisibility(View.INVISIBLE);
        setSinWaveView(btTopBarRight2);
    }

    /**
     * Pushes a new remind fragment. Unlike the chat and notice methods, it leaves the title set in
     * initViews unchanged.
     */
    public void isSinWaveEnabled() {
        remindFragment = new MsgRemindFragment();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_content, remindFragment, "msgRemindFragment");
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.addToBackStack(null);
        fragments.add(remindFragment);
        fragmentTransaction.commit();
    }

    /**
     * Each call creates a new chat fragment and pushes it onto the back stack, so popFragment can
     * return to whatever was showing before; the title switches to the chat title.
     */
    public void refreshPlayerBar() {
        chatFragment = new MsgChatFragment();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_content, chatFragment, "msgChatFragment");
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.addToBackStack(null);
        fragments.add(chatFragment);
        fragmentTransaction.commit();
        tvTopBarTitle.setText(getString(R.string.msg_title_chat));
    }

    public void initBottomDialog() {
        noticeFragment = new MsgNoticeFragment();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_content, noticeFragment, "msgNoticeFragment");
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.addToBackStack(null);
        fragments.add(noticeFragment);
        fragmentTransaction.commit();
        tvTopBarTitle.setText(getString(R.string.msg_title_notice));
    }

    public void popFragment() {
        // The first fragment is on the back stack too, so a count of 1 means only the initial
        // screen is left. For example, opening remind then chat gives 2: one back pops to remind
        // and restores the general title, and the next back finishes.
        if (fragmentManager.getBackStackEntryCount() > 1) {
            fragmentManager.popBackStack();
            tvTopBarTitle.setText(getString(R.string.msg_my_title));
        } else {
            finish();
        }
    }

    public void openFollowers() {
        UserListActivity.start(this, "new_fans");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showFragment(ChangeFragmentEvent event) {
        if (event != null) {
            // Names other than the three listed are ignored. "follow" opens UserListActivity with
            // "new_fans" rather than changing the fragment.
            switch (event.getFragmentName()) {
                case "activity_chat":
                    refreshPlayerBar();
                    break;
                case "notice":
                    initBottomDialog();
                    break;
                case "follow":
                    openFollowers();
                    break;
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        EventBus.getDefault().post(new GetReadEvent());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and sent to popFragment, so it behaves like the top-bar back
        // button; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            popFragment();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
