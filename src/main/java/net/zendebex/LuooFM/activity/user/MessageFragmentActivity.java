package net.zendebex.LuooFM.activity.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseFragmentActivity;
import net.zendebex.LuooFM.activity.player.PlayerViewNewActivity;
import net.zendebex.LuooFM.event.MessageStateEvent;
import net.zendebex.LuooFM.fragment.user.MsgChatFragment;
import net.zendebex.LuooFM.fragment.user.MsgNoticeFragment;
import net.zendebex.LuooFM.fragment.user.MsgRemindFragment;
import net.zendebex.LuooFM.widget.indicator.PagerSlidingTabStrip;
import net.zendebex.LuooFM.utils.ACache;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.TabSetUtil;

@Deprecated
public class MessageFragmentActivity extends BaseFragmentActivity implements View.OnClickListener {

    private LinearLayout backLayout;
    private LinearLayout messageLayout;
    private TextView titleView;
    private ImageView rightButton;
    private PagerSlidingTabStrip tabStrip;

    private String[] tabTitles;

    private DisplayMetrics displayMetrics;

    private View messageDot, noticeDot;
    private ACache cache;
    private String messageState, noticeState, chatState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.message_fragment_activity);

        backLayout = (LinearLayout) findViewById(R.id.Linear_above_toHome);
        titleView = (TextView) findViewById(R.id.tv_above_title);
        titleView.setText(getString(R.string.msg_my_title));
        titleView.setVisibility(View.VISIBLE);
        rightButton = (ImageView) findViewById(R.id.btn_right);

        messageLayout = (LinearLayout) findViewById(R.id.ll_msg);
        messageLayout.setOnClickListener(this);

        messageDot = findViewById(R.id.msg_msg);
        noticeDot = findViewById(R.id.msg_notice);

        cache = ACache.get(this);
        EventBus.getDefault().register(this);

        /*获取分辨率*/
        displayMetrics = getResources().getDisplayMetrics();

        backLayout.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        tabTitles = new String[]{getString(R.string.msg_title_chat), getString(R.string.msg_title_remind),
                getString(R.string.msg_title_notice)};

        MyMessageAdapter adapter = new MyMessageAdapter(getSupportFragmentManager());

        ViewPager pager = (ViewPager) findViewById(R.id.pager);

        pager.setAdapter(adapter);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.indicator);
        tabStrip.setViewPager(pager);
        TabSetUtil.setupTabStrip(this, tabStrip, displayMetrics, 30);

        int index = getIntent().getIntExtra("index", -1);
        if (1 == index) {
            pager.setCurrentItem(1);
        } else if (2 == index) {
            pager.setCurrentItem(2);
        } else {
            pager.setCurrentItem(0);
        }

        /*标记站内信已读*/
        markMsgRead();


        messageState = cache.getAsString("LUOOFM_RECEIVER_MESSAGE");
        noticeState = cache.getAsString("LUOOFM_RECEIVER_NOTIFY");
        if (messageState != null && messageState.equals("unread")) {
            messageDot.setVisibility(View.VISIBLE);
        } else {
            messageDot.setVisibility(View.INVISIBLE);
        }

        if (noticeState != null && noticeState.equals("unread")) {
            noticeDot.setVisibility(View.VISIBLE);
        } else {
            noticeDot.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Linear_above_toHome:
                finish();
                break;
            case R.id.btn_right:
                IntentUtil.start(this, PlayerViewNewActivity.class);
                break;
            case R.id.ll_msg:/*全部通知已读*/
                noticeDot.setVisibility(View.GONE);
                cache = ACache.get(MessageFragmentActivity.this);
                String msgNotice = cache.getAsString("LUOOFM_RECEIVER_NOTIFY");
                if (msgNotice != null && !msgNotice.equals("read")) {
                    cache.put("LUOOFM_RECEIVER_NOTIFY", "read");
                    MessageStateEvent messageState = new MessageStateEvent();
                    messageState.setState(0);
                    messageState.setType(103);
                    EventBus.getDefault().post(messageState);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void finish() {
        super.finish();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setMsgState(MessageStateEvent messageState) {
        if (messageState != null) {
            cache = ACache.get(getApplicationContext());
            markMsgRead();
            this.messageState = cache.getAsString("LUOOFM_RECEIVER_MESSAGE");
            this.noticeState = cache.getAsString("LUOOFM_RECEIVER_NOTIFY");
            switch (messageState.getType()) {
                case 101:
                    int type = messageState.getState();
                    if (type == 1 || "unread".equals(this.messageState)) {
                        messageDot.setVisibility(View.VISIBLE);
                    } else {
                        messageDot.setVisibility(View.INVISIBLE);
                    }

                    break;
                case 103:
                    if ("unread".equals(this.noticeState)) {
                        noticeDot.setVisibility(View.VISIBLE);
                    } else {
                        noticeDot.setVisibility(View.INVISIBLE);
                    }
                    break;
            }

        }

    }

    private void markMsgRead() {
        chatState = cache.getAsString("LUOOFM_RECEIVER_MSG");
        if (!TextUtils.isEmpty(chatState)
                && chatState.equals("unread")) {
            cache.put("LUOOFM_RECEIVER_MSG", "read");
            MessageStateEvent messageState = new MessageStateEvent();
            messageState.setState(0);
            messageState.setType(100);
            EventBus.getDefault().post(messageState);
        }
    }



    class MyMessageAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> fragments = new ArrayList<>();

        public MyMessageAdapter(FragmentManager fm) {
            super(fm);
            fragments.add(new MsgChatFragment());
            fragments.add(new MsgRemindFragment());
            fragments.add(new MsgNoticeFragment());
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position % tabTitles.length].toUpperCase();
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }


}
