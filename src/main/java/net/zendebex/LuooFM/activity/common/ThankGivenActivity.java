/*
 * Runs a tipping screen for the resource given by resId and appId. onCreate reads the launch
 * extras, fetches the users who already gave, and fills the amount buttons and texts by appId: 17
 * gets six amounts and a musician title, and any other value gets three. A button click stores
 * selectedAmount, and startPay opens the PayUtil dialog, whose callbacks store payAmount and
 * submit it. Results come back two ways: onPay handles a PaymentEvent from EventBus, and
 * onPaySuccess puts the current user at the head of the giver row. userList and userAdapter are
 * shared between the first load and that later insert.
 */
package net.zendebex.LuooFM.activity.common;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.activity.musician.SupporterListActivity;
import net.zendebex.LuooFM.activity.user.UserListActivity;
import net.zendebex.LuooFM.adapter.UserListAdapter;
import net.zendebex.LuooFM.entity.User;
import net.zendebex.LuooFM.entity.UserListEntity;
import net.zendebex.LuooFM.event.PaymentEvent;
import net.zendebex.LuooFM.listener.OnSelectedPayStyleListener;
import net.zendebex.LuooFM.payali.PayUtil;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.KeyValuePair;
import net.zendebex.LuooFM.utils.Utils;
import net.zendebex.LuooFM.widget.SinWaveView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class ThankGivenActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Passes resId, appId and thxNum under the keys onCreate reads back; launchWithName also
     * passes the name used in the appId 17 title and in the supporter list.
     */
    public static void launch(Activity from, long resId, int appId, int thxNum){
        IntentUtil.startActivity(from, ThankGivenActivity.class, new KeyValuePair("resId", resId),
                new KeyValuePair("appId", appId), new KeyValuePair("thxNum", thxNum));
    }

    public static void launchWithName(Activity from, long resId, int appId, int thxNum, String name){
        IntentUtil.startActivity(from, ThankGivenActivity.class, new KeyValuePair("resId", resId),
                new KeyValuePair("appId", appId), new KeyValuePair("thxNum", thxNum),
                new KeyValuePair("name",name));
    }

    @BindView(R.id.bt_top_bar_left)
    ImageButton btTopBarLeft;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.bt_top_bar_right_2)
    SinWaveView btTopBarRight2;
    @BindView(R.id.bt_top_bar_right_1)
    ImageButton btTopBarRight1;
    @BindView(R.id.top_bar)
    Toolbar topBar;
    @BindView(R.id.userGridView)
    RecyclerView gridView;
    @BindView(R.id.tv_thx_num)
    TextView tvThxNum;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.but_choose_one)
    TextView butChooseOne;
    @BindView(R.id.but_choose_two)
    TextView butChooseTwo;
    @BindView(R.id.but_choose_three)
    TextView butChooseThree;
    @BindView(R.id.ll_choose_one)
    LinearLayout llChooseOne;
    @BindView(R.id.ll_user)
    LinearLayout llUser;
    @BindView(R.id.but_choose_four)
    TextView butChooseFour;
    @BindView(R.id.but_choose_five)
    TextView butChooseFive;
    @BindView(R.id.but_choose_six)
    TextView butChooseSix;
    @BindView(R.id.ll_choose_two)
    LinearLayout llChooseTwo;
    @BindView(R.id.rl_user)
    RelativeLayout rlUser;
    @BindView(R.id.user_view)
    View userView;
    @BindView(R.id.tv_choose_other)
    TextView tvChooseOther;

    private long resId;
    private int appId;
    private String musicianName;
    private int thxNum;
    /**
     * The amount tied to the last pressed button, or 0 for the free choice; payAmount holds what
     * the pay dialog last reported, and that is the value submitted.
     */
    private float selectedAmount = 0f;
    private float payAmount;

    UserListAdapter userAdapter;
    /**
     * The givers shown in the row; loadThankUsers fills it and insertUserFirst reorders it when
     * the current user pays.
     */
    List<UserListEntity.User> userList = new ArrayList<>();

    @Subscribe(threadMode = ThreadMode.MAIN)
    @DebugLog
    public void onPay(PaymentEvent paymentEvent) {
        // Removing the sticky event stops EventBus from delivering the same payment result again
        // to a later registration, such as a recreated instance of this screen.
        EventBus.getDefault().removeStickyEvent(paymentEvent);
        // -2 and -1 only show a toast, 0 confirms with orderId, and any other code is ignored.
        switch (paymentEvent.getPayType()){
            case -2:
                showToastRes(R.string.thank_wx_pay_cancel);
                break;

            case -1:
                showToastRes(R.string.thank_wx_pay_false);
                break;

            case 0:
                confirmPaySuccess("", orderId);
                break;
        }
    }

    @Override  protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thank_given_activity);
        ButterKnife.bind(this);

        // Registered before any payment can start, so onPay receives PaymentEvent on the main
        // thread.
        EventBus.getDefault().register(this);

        resId = getIntent().getLongExtra("resId", -1);
        // A missing appId extra reads as 0, and -1 is skipped, so both leave appId at the field
        // default 0; for example, launch(from, id, -1, 3) ends with appId 0.
        int appIdIntent = getIntent().getIntExtra("appId", 0);
        if (appIdIntent != -1) {
            appId = appIdIntent;
        }
        thxNum = getIntent().getIntExtra("thxNum", 0);
        musicianName = getIntent().getStringExtra("name");

        // appId 17 is the musician appreciation case
        if (17 == appId) {
            trackEvent("VI30", resId);
        }

        // Both calls need appId, resId and the bound views, so they run after the extras are read
        // and after ButterKnife.bind.
        loadThankUsers();
        initBottomDialog();
    }

    public void loadThankUsers() {
        // The request is tied to this screen's lifecycle through bindToLifecycle and passes
        // through the RxSchedulersHelper transformer before the callbacks below touch views.
        getApiService().getUserList("donate", 0, appId, resId, 8, null, null)
                .compose(RxResultHelper.resultTransformer())
                .compose(RxSchedulersHelper.schedulerTransformer())
                .compose(bindToLifecycle())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        UserListEntity userListEntity = (UserListEntity) o;
                        // A null result or an empty list hides the whole giver row instead of
                        // showing an empty strip.
                        if(userListEntity == null
                                || userListEntity.getUsers() == null
                                || userListEntity.getUsers().size() <= 0){
                            llUser.setVisibility(View.GONE);
                            return;
                        }
                        // The users go both into userList, which addCurrentUser edits later, and
                        // into a new adapter through addUsers.
                        userList.addAll(userListEntity.getUsers());
                        userAdapter = new UserListAdapter(ThankGivenActivity.this);
                        gridView.setAdapter(userAdapter);
                        userAdapter.addUsers(userListEntity.getUsers());
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        // Any error also hides the row, so a failed load looks the same as having
                        // no givers.
                        llUser.setVisibility(View.GONE);
                    }
                });
    }


    private void initBottomDialog() {
        butChooseOne.setOnClickListener(this);
        butChooseTwo.setOnClickListener(this);
        butChooseThree.setOnClickListener(this);
        butChooseFour.setOnClickListener(this);
        butChooseFive.setOnClickListener(this);
        butChooseSix.setOnClickListener(this);
        tvChooseOther.setOnClickListener(this);
        userView.setOnClickListener(this);
        // Horizontal, so the givers show as a single scrolling row.
        gridView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        llUser.setOnClickListener(this);
        gridView.setOnClickListener(this);
        // INVISIBLE rather than GONE keeps the button's space in the top bar.
        btTopBarRight1.setVisibility(View.INVISIBLE);
        btTopBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setSinWaveView(btTopBarRight2);
        // The labels set here must match the amounts onClick assigns for the same appId.
        refreshChooseTexts();
    }

    private void refreshChooseTexts() {
        // appId 17 shows both rows with amounts from 5 to 200; otherwise the second row is hidden
        // and the first offers 1, 5 and 10.
        if (17 == appId) {
            llChooseTwo.setVisibility(View.VISIBLE);
            butChooseOne.setText("￥5.00");
            butChooseTwo.setText("￥10.00");
            butChooseThree.setText("￥20.00");
            butChooseFour.setText("￥50.00");
            butChooseFive.setText("￥100.00");
            butChooseSix.setText("￥200.00");

            tvTopBarTitle.setText(getString(R.string.musician_appreciate) + musicianName);

            tvThxNum.setText(getString(R.string.thank_num_thx, thxNum + " "));
            tvDes.setText(R.string.musician_appreciate_des);
        } else {
            llChooseTwo.setVisibility(View.GONE);
            butChooseOne.setText("￥1.00");
            butChooseTwo.setText("￥5.00");
            butChooseThree.setText("￥10.00");

            tvTopBarTitle.setText(R.string.thank_you);

            tvThxNum.setText(getString(R.string.thank_num_thx, thxNum + " "));
            tvDes.setText(R.string.thank_given_thx);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_user:
            case R.id.user_view:
                // Tapping the giver row opens the full list: supporters for appId 17, otherwise
                // the thanks user list with the "donate" kind.
                if (17 == appId) {
                    SupporterListActivity.start(this, resId, musicianName);
                } else {
                    UserListActivity.startForThanks(this, "donate", resId, 1, thxNum);
                }
                break;
            case R.id.but_choose_one:
                // The condition is written the other way round from the next cases but keeps the
                // same mapping: appId 17 yields 5 and anything else 1. Button two then yields 10
                // or 5 and button three 20 or 10, matching refreshChooseTexts.
                selectedAmount = (17 != appId) ? 1 : 5;
                startPay(selectedAmount);
                break;
            case R.id.but_choose_two:
                selectedAmount = (17 == appId) ? 10 : 5;
                startPay(selectedAmount);
                break;
            case R.id.but_choose_three:
                selectedAmount = (17 == appId) ? 20 : 10;
                startPay(selectedAmount);
                break;
            case R.id.but_choose_four:
                // Buttons four to six sit in the second row, which is visible only for appId 17,
                // so each carries one fixed amount.
                selectedAmount = 50;
                startPay(selectedAmount);
                break;
            case R.id.but_choose_five:
                selectedAmount = 100;
                startPay(selectedAmount);
                break;
            case R.id.but_choose_six:
                selectedAmount = 200;
                startPay(selectedAmount);
                break;
            case R.id.tv_choose_other:
                // Clearing both amounts opens the dialog at 0 and leaves the amount to the
                // dialog's callbacks.
                selectedAmount = 0;
                payAmount = 0;
                startPay(selectedAmount);
            default:
                break;
        }
    }

    private void startPay(float amount) {
        // Nothing is tracked or shown when ensureLoggedIn returns false.
        if (!ensureLoggedIn()){
            return;
        }
        if(17 != appId) {
            trackEvent("touch_to_thanksVC");
        }
        PayUtil.showPayDialog(this, amount, "emolument", new OnSelectedPayStyleListener() {
            @Override
            public void onPayStyleChanged(float amount) {
                // Both callbacks store the amount the dialog reports, which may differ from the
                // button's amount, and then submit it: the changed callback uses submitRating and
                // the selected callback uses submitRatingAsync.
                payAmount = amount;
                submitRating(appId,resId, payAmount);
            }

            @Override
            public void onPayStyleSelected(float amount) {
                payAmount = amount;
                submitRatingAsync(appId, resId, payAmount);
            }
        });
    }

    @Override
    public void onPaySuccess() {
        Logger.d((Object) "ThankGivenActivity  onPaySuccess");
        // Puts the payer at the head of the giver row before tracking the event.
        addCurrentUser();
        trackEvent("SJ010");
    }

    /**
     * Rebinds the row to the given list and shows thxNum as the count; a null or empty list hides
     * the row. An existing adapter is reused and attached again after setUsers.
     */
    private void showUserList(List<UserListEntity.User> userList, final int thxNum) {
        if (null == userList || userList.size() <= 0 ) {
            llUser.setVisibility(View.GONE);
            return;
        }
        llUser.setVisibility(View.VISIBLE);
        if (null == userAdapter) {
            userAdapter = new UserListAdapter(this);
        }
        userAdapter.setUsers(userList);
        gridView.setAdapter(userAdapter);
        // Formats the same string resource as onCreate, with the count followed by a space.
        tvThxNum.setText(String.format(getString(R.string.thank_num_thx), thxNum + " "));

    }

    public void addCurrentUser() {
        User user = getCurrentUser();
        // Copies the current user's uid, name, mood, avatar and follow flag into the entry type
        // the adapter shows.
        UserListEntity.User insertUser = new UserListEntity.User(
                user.getUid(), user.getName(), user.getMood(), user.getAvatar(),user.isFollowed());

        // With no earlier givers, a new one-element list replaces userList; otherwise
        // insertUserFirst edits the existing list in place.
        if (null == userList || userList.size() < 1){
            userList = new ArrayList<>();
            userList.add(insertUser);
            if(null != userAdapter){
                userAdapter.notifyDataSetChanged();
            }
        } else {
            insertUserFirst(insertUser);
        }

        if(null != userAdapter){
            // Shows thxNum + 1 to count this payment, while the thxNum field itself stays
            // unchanged. The refresh runs only when an adapter already exists.
            showUserList(userList, thxNum + 1);
        }
    }


    // Moves the user to the front of the list, dropping any earlier entry with the same uid
    public void insertUserFirst(UserListEntity.User insertUser){
        if(null == insertUser || null == userList){
            return;
        }
        // Only the first entry with a matching uid is removed, because the loop breaks; for
        // example, [A, B, C] with a new B becomes [B, A, C].
        Iterator<UserListEntity.User> itr = userList.iterator();
        while (itr.hasNext()) {
            UserListEntity.User user = itr.next();
            if (user.getUid() == insertUser.getUid()){
                itr.remove();
                break;
            }
        }
        userList.add(0, insertUser);
    }

    @Override
    public void finish() {
        // Hides the soft keyboard for the focused view while it is still attached, before the base
        // finish runs.
        Utils.hideKeyboard(getCurrentFocus(), this);
        super.finish();
    }
}
