/*
 * Lists the current user's phone, email and social accounts and lets the user bind or unbind each.
 * On create, getOauthPlatforms is queried and the result is filtered to the site keys in
 * platformSites. PlatformAdapter then merges that result with six default rows built from the
 * current User and sorts them. Tapping a bound row asks for confirmation and calls deleteOauth.
 * Tapping an unbound row opens BindPhoneEmailActivity for phone or email, or runs a ShareSDK
 * authorization whose authListener posts the token through bindPlatform. Successful results patch
 * rows in place via updatePlatform, and ModifyInfoEvent posts on EventBus reload the list or
 * update the phone or email row.
 */
package net.zendebex.LuooFM.activity.user;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.douban.Douban;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.entity.DeleteEntity;
import net.zendebex.LuooFM.entity.PlatformEntity;
import net.zendebex.LuooFM.entity.User;
import net.zendebex.LuooFM.enums.PlatformType;
import net.zendebex.LuooFM.event.ModifyInfoEvent;
import net.zendebex.LuooFM.exception.LuooException;
import net.zendebex.LuooFM.http.ApiPostServiceV3;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.WeakHandler;
import net.zendebex.LuooFM.widget.SinWaveView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 社交绑定页面
 *
 */
public class SocialBindingActivity extends BaseActivity {

    /**
     * These views, and the ones below, are filled by ButterKnife.bind in onCreate, so they are
     * null before it runs.
     */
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
    @BindView(R.id.rv_platform)
    RecyclerView rvPlatform;

    /**
     * The what value that handleDismissMessage reacts to; authListener.onError sends it to close
     * the progress dialog.
     */
    private final int dismissMessageId = 11111;
    /**
     * This adapter is replaced on every (re)load, so each method reading it uses whichever list
     * was loaded last; it is null until the first load finishes.
     */
    PlatformAdapter platformAdapter;
    private ProgressDialog progressDialog;
    WeakHandler uiHandler;
    /**
     * Site keys the server list is filtered against; a server entry whose site is not listed here
     * is never shown.
     */
    private String[] platformSites = new String[]{
            "email", "phone"
            , "qq", "weibo", "weixin", "douban"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_binding);
        ButterKnife.bind(this);
        // Registration must be paired with unregister in onDestroy, or the bus keeps a reference
        // to the finished activity.
        EventBus.getDefault().register(this);
        initViews();
        loadSocialPlatforms();
        // The handler is created after loadSocialPlatforms is started; it is only used from
        // authorization callbacks, which come after user interaction.
        uiHandler = new WeakHandler(getMainLooper(), msg -> handleDismissMessage(msg));
    }

    /**
     * Only dismissMessageId is acted on: it dismisses progressDialog when one exists and is
     * showing. Every message, handled or not, yields false.
     */
    final boolean handleDismissMessage(Message msg) {
        switch (msg.what) {
            case dismissMessageId:
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                break;
        }
        return false;
    }

    void onBackClick(View view) {
        finish();
    }

    private void initViews() {
        setSinWaveView(btTopBarRight2);
        btTopBarLeft.setOnClickListener(view -> onBackClick(view));
        tvTopBarTitle.setText(getString(R.string.my_info_sns));
        btTopBarRight1.setVisibility(View.INVISIBLE);
        rvPlatform = (RecyclerView) findViewById(R.id.rv_platform);
        rvPlatform.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * The site array is copied into a mutable list so the success callback can test membership
     * with contains.
     */
    private void loadSocialPlatforms() {
        List sites = new ArrayList(Arrays.asList(platformSites));
        getApiService().getOauthPlatforms()
                .compose(RxSchedulersHelper.schedulerTransformer())
                .compose(RxResultHelper.resultTransformer())
                .subscribe(o -> onPlatformsLoaded(sites, o), o -> onPlatformsLoadFailed(o));
    }

    /**
     * Keeps each server entry whose site is in sites, skipping ones already collected according to
     * PlatformEntity.equals. For example, a "qq" entry and a "twitter" entry give just the qq
     * entry. A null or empty response yields an empty list, so the adapter shows only its default
     * rows.
     */
    final void onPlatformsLoaded(List sites, List<PlatformEntity> personPlatforms) {
        List showPlatforms = new ArrayList<>();
        if (personPlatforms != null && !personPlatforms.isEmpty()) {
            for (PlatformEntity platform : personPlatforms) {
                if (sites.contains(platform.getSite()) && !showPlatforms.contains(platform)) {
                    showPlatforms.add(platform);
                }
            }
        }
        platformAdapter = new PlatformAdapter(this, showPlatforms, getCurrentUser());
        rvPlatform.setAdapter(platformAdapter);
    }

    /**
     * On failure the adapter is still installed with no server data, so the default phone, email
     * and social rows appear. Only LuooException errors reach handleError; any other error is not
     * reported.
     */
    final void onPlatformsLoadFailed(Throwable e) {
        platformAdapter = new PlatformAdapter(this, null, getCurrentUser());
        rvPlatform.setAdapter(platformAdapter);
        if (e instanceof LuooException) {
            handleError(e);
        }
    }

    /**
     * The dialog text depends on the ShareSDK platform name. For phone, email or an unknown site,
     * getPlatformName returns null, no branch matches, and the content stays empty.
     */
    private void confirmUnbind(PlatformEntity platform) {
        String name = getPlatformName(platform.getSite());
        String content = "";
        if (QQ.NAME.equals(name)) {
            content = getString(R.string.dialog_content_delete_qq);
        } else if (Wechat.NAME.equals(name)) {
            content = getString(R.string.dialog_content_delete_wechat);
        } else if (SinaWeibo.NAME.equals(name)) {
            content = getString(R.string.dialog_content_delete_sina);
        } else if (Douban.NAME.equals(name)) {
            content = getString(R.string.dialog_content_delete_douban);
        }
        showAlertDialog("", content, (dialog, which) -> onUnbindConfirmed(name, platform, dialog, which));
    }

    /**
     * The last-binding check runs when the user confirms, not when the dialog opens. If ShareSDK
     * holds a valid session for the platform, it is removed together with authorization cookies
     * before the server unbind is requested.
     */
    final void onUnbindConfirmed(String name, PlatformEntity platform, DialogInterface dialog, int which) {
        if (canUnbindPlatform()) {
            Platform sp = ShareSDK.getPlatform(this, name);
            if (sp != null && sp.isValid()) {
                sp.removeAccount(true);
                ShareSDK.removeCookieOnAuthorize(true);
            }
            deletePlatform(platform);
        } else {
            showToast(getString(R.string.can_not_unbind));
        }
    }

    /**
     * Maps a server site key to a ShareSDK platform name. Any key without a case, such as "phone"
     * or "email", returns null.
     */
    private String getPlatformName(@PlatformType String siteName) {
        String name = null;
        switch (siteName) {
            case "qq":
                name = QQ.NAME;
                break;

            case "weibo":
                name = SinaWeibo.NAME;
                break;

            case "weixin":
                name = Wechat.NAME;
                break;

            case "douban":
                name = Douban.NAME;
                break;
        }
        return name;
    }

    /**
     * Inverse of getPlatformName, comparing case-insensitively; a name that matches none of the
     * four returns null.
     */
    @PlatformType
    private String getSiteName(String platformName) {
        @PlatformType
        String siteName = null;
        if (SinaWeibo.NAME.equalsIgnoreCase(platformName)) {
            siteName = "weibo";
        } else if (Wechat.NAME.equalsIgnoreCase(platformName)) {
            siteName = "weixin";
        } else if (QQ.NAME.equalsIgnoreCase(platformName)) {
            siteName = "qq";
        } else if (Douban.NAME.equalsIgnoreCase(platformName)) {
            siteName = "douban";
        }
        return siteName;
    }

    @DebugLog
    private void authorizePlatform(String name) {
        Platform sp = ShareSDK.getPlatform(this, name);
        if (sp != null) {
            Map<String, String> map = new HashMap<>();
            map.put("第三方", "个人页面授权");
            sp.setPlatformActionListener(authListener);
            if (sp.getName().equals(SinaWeibo.NAME)) {
                MobclickAgent.onEvent(this, "switch_sina", map);
            } else if (sp.getName().equals(QQ.NAME)) {
                MobclickAgent.onEvent(this, "switch_qq", map);
            } else if (sp.getName().equals(Wechat.NAME)) {
                MobclickAgent.onEvent(this, "switch_weixin", map);
            } else if (sp.getName().equals(Douban.NAME)) {
                MobclickAgent.onEvent(this, "switch_douban", map);
            }
            sp.SSOSetting(false);
            sp.showUser(null);
        }
    }

    /**
     * Shared by every authorization started from authorizePlatform. Completion sends the
     * credentials to the server, errors close the progress dialog and show a failure toast, and
     * cancelling shows a toast only.
     */
    private PlatformActionListener authListener = new PlatformActionListener() {

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> map) {
            // The user id, token and screen name come from ShareSDK's stored PlatformDb after
            // authorization. They become a PlatformEntity with the matching site key and no last
            // argument.
            PlatformDb db = platform.getDb();
            String uid = db.getUserId(), token = db.getToken(), screenName = db.getUserName();
            @PlatformType
            String site = getSiteName(platform.getName());
            PlatformEntity entity = new PlatformEntity(screenName, site, token, uid, null);
            bindPlatform(entity);
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            // The dismissal goes through uiHandler so the dialog is closed on the main looper,
            // whatever thread this callback runs on.
            Message msg = new Message();
            msg.what = dismissMessageId;
            uiHandler.sendMessage(msg);
            showToastRes(R.string.sns_oauth_fail);
        }

        @Override
        public void onCancel(Platform platform, int i) {
            showToast(getString(R.string.cancel_action));
        }
    };

    @DebugLog
    protected void deletePlatform(PlatformEntity entity) {
        getApiService().deleteOauth(entity.getSite())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(RxResultHelper.resultTransformer())
                .subscribe(o -> onUnbindSuccess(entity, o), o -> handleError(o));
    }

    /**
     * The entity is the object the user tapped. Clearing its name, tuid and token makes the row
     * render as unbound and stops countBoundPlatforms from counting it.
     */
    final void onUnbindSuccess(PlatformEntity entity, DeleteEntity deleteEntity) {
        Logger.d("unBindPlatform  " + entity);
        entity.setName(null);
        entity.setTuid(null);
        entity.setToken(null);
        platformAdapter.updatePlatform(entity);
        showToast(getString(R.string.unbind_success));
    }

    @DebugLog
    protected void bindPlatform(PlatformEntity entity) {
        ApiPostServiceV3.bindPlatform(entity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(RxResultHelper.resultTransformer())
                .subscribe(o -> onBindSuccess(o), o -> onBindFailed(entity, o));
    }

    /**
     * The null check covers a bind result arriving before the platform list has loaded.
     */
    final void onBindSuccess(PlatformEntity personPlatform) {
        if (platformAdapter != null) {
            platformAdapter.updatePlatform(personPlatform);
        }
        showToast(getString(R.string.bind_success));
    }

    /**
     * For error codes 40044, 40045 and 40046 only, the local ShareSDK account and authorization
     * cookies for that site are dropped, so ShareSDK no longer holds that platform's session.
     * Other errors are only passed to handleError.
     */
    final void onBindFailed(PlatformEntity personPlatform, Throwable e) {
        handleError(e);
        if (e instanceof LuooException) {
            int errorCode = ((LuooException) e).getErrorCode();
            if (40044 == errorCode || 40045 == errorCode || 40046 == errorCode) {
                Platform sp = ShareSDK.getPlatform(this, getPlatformName(personPlatform.getSite()));
                if (sp != null && sp.isValid()) {
                    sp.removeAccount(true);
                    ShareSDK.removeCookieOnAuthorize(true);
                }
            }
        }
    }

    /**
     * Delivered on the main thread. Type 1 reloads the whole list. Types 2 and 3 copy the event
     * platform's name into the current user's mobile or email and refresh the matching row. Any
     * other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindPlatformChanged(ModifyInfoEvent event) {
        switch (event.getType()) {
            case 1:
                loadSocialPlatforms();
                break;
            case 2:
                getCurrentUser().setMobile(event.getPlatform().getName());
                platformAdapter.updatePlatform(event.getPlatform());
                break;
            case 3:
                getCurrentUser().setEmail(event.getPlatform().getName());
                platformAdapter.updatePlatform(event.getPlatform());
                break;
        }
    }

    /**
     * At least one binding must remain. For example, with a phone number set and QQ bound, the
     * count is 2 and the QQ unbind proceeds; afterwards the count is 1, so unbinding the phone is
     * refused.
     */
    private boolean canUnbindPlatform() {
        return platformAdapter.countBoundPlatforms() > 1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Holds the merged, sorted list of platform rows and owns the click handling that decides
     * between binding and unbinding.
     */
    class PlatformAdapter extends RecyclerView.Adapter {
        private List<PlatformEntity> platforms;
        private List<PlatformEntity> defaultPlatforms;
        private User user;

        private Context context;

        /**
         * Builds six placeholder rows: phone and email carry the user's values when set, and
         * weixin, qq, weibo and douban start empty. It also replaces a null platforms list with an
         * empty one so the merge can add to it. The user must not be null.
         */
        private void buildDefaultPlatforms() {
            if (platforms == null) {
                platforms = new ArrayList<>();
            }
            defaultPlatforms = new ArrayList<>();
            if (!TextUtils.isEmpty(user.getMobile())) {
                defaultPlatforms.add(new PlatformEntity("phone", user.getMobile()));
            } else {
                defaultPlatforms.add(new PlatformEntity("phone"));
            }
            if (!TextUtils.isEmpty(user.getEmail())) {
                defaultPlatforms.add(new PlatformEntity("email", user.getEmail()));
            } else {
                defaultPlatforms.add(new PlatformEntity("email"));
            }
            defaultPlatforms.add(new PlatformEntity("weixin"));
            defaultPlatforms.add(new PlatformEntity("qq"));
            defaultPlatforms.add(new PlatformEntity("weibo"));
            defaultPlatforms.add(new PlatformEntity("douban"));
        }

        /**
         * Adds each default whose equal is not already among the server entries, so a bound server
         * entry takes the place of its placeholder. The result is then copied and sorted by
         * PlatformEntity's natural order.
         */
        private void mergeBoundPlatforms() {
            for (PlatformEntity p : defaultPlatforms) {
                if (!platforms.contains(p) && p != null) {
                    platforms.add(p);
                }
            }
            platforms = new ArrayList<>(platforms);//make shallow copy
            Collections.sort(platforms);
        }

        @DebugLog
        public PlatformAdapter(Context context, List<PlatformEntity> platforms, User user) {
            super();
            this.context = context;
            this.platforms = platforms;
            this.user = user;
            buildDefaultPlatforms();
            mergeBoundPlatforms();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createPlatformViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindPlatformViewHolder((PlatformViewHolder) holder, position);
        }

        public PlatformViewHolder createPlatformViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.my_info_platform_item, parent, false);
            return new PlatformViewHolder(view);
        }

        /**
         * The title is reset first because holders are reused across rows. A row with neither tuid
         * nor name shows the not-bound text. A row with only a tuid keeps an empty title, and one
         * with a name shows it in the bound color.
         */
        public void bindPlatformViewHolder(PlatformViewHolder holder, int position) {
            PlatformEntity entity = platforms.get(position);
            holder.ivIcon.setImageResource(entity.getIconRes());
            holder.tvTitle.setText("");
            holder.tvDesc.setText(entity.getDescRes());

            if (TextUtils.isEmpty(entity.getTuid()) && TextUtils.isEmpty(entity.getName())) {
                holder.tvTitle.setText(R.string.not_binding);
            } else {
                String showName = entity.getName();
                if (!TextUtils.isEmpty(showName)) {
                    holder.tvTitle.setText(showName);
                    holder.tvTitle.setTextColor(context.getResources().getColor(R.color.color_3b3b3b));
                }
            }
            holder.itemView.setOnClickListener(v -> onPlatformClick(entity, v));
        }

        /**
         * Only a non-empty tuid counts as bound here. A phone or email row with a name but no tuid
         * therefore opens the bind screen again instead of the unbind dialog.
         */
        final void onPlatformClick(PlatformEntity item, View v) {
            if (!TextUtils.isEmpty(item.getTuid())) {
                confirmUnbind(item);
            } else {
                String site = item.getSite();
                if (!"phone".equals(site) && !"email".equals(site)) {
                    authorizePlatform(getPlatformName(site));
                } else {
                    BindPhoneEmailActivity.start(SocialBindingActivity.this, site);
                }
            }
        }

        @Override
        public int getItemCount() {
            return platforms == null ? 0 : platforms.size();
        }

        /**
         * Scans the whole list, and every entry equal to the given platform takes its values
         * through setPlatform. index keeps the last match, and only that row is redrawn. With no
         * match, nothing changes.
         */
        @DebugLog
        public void updatePlatform(PlatformEntity platform) {
            int index = -1;
            int size = platforms.size();
            for (int i = 0; i < size; i++) {
                PlatformEntity p = platforms.get(i);
                Logger.d("old platfrom:" + p);
                if (p.equals(platform)) {
                    p.setPlatform(platform);
                    index = i;
                }
            }
            Logger.d("updatePlatform  " + platform + "    index:" + index);
            if (index >= 0) {
                notifyItemChanged(index);
            }
        }

        /**
         * A row counts as bound if it has either a name or a tuid, so a phone or email row holding
         * the user's value counts too.
         */
        public int countBoundPlatforms() {
            int count = 0;
            for (PlatformEntity p : platforms) {
                if (!TextUtils.isEmpty(p.getName()) || !TextUtils.isEmpty(p.getTuid())) {
                    count++;
                }
            }
            return count;
        }
    }

    /**
     * Row views are bound by ButterKnife in the constructor, and unbinding clears these four
     * fields.
     */
    static class PlatformViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.iv_arrow)
        ImageView ivArrow;

        PlatformViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Stores the user name from a completed ShareSDK request into entity and refreshes its row on
     * the main looper. Both fields must be set before a callback arrives, or onComplete throws;
     * errors and cancellations are ignored.
     */
    static class NickNameListener implements PlatformActionListener {
        PlatformEntity entity;
        SocialBindingActivity activity;
        @Override
        @DebugLog
        public void onComplete(Platform platform, int i, HashMap<String, Object> map) {
            PlatformDb db = platform.getDb();
            String nickName = db.getUserName();
            entity.setName(nickName);
            // The adapter update is posted through uiHandler so notifyItemChanged runs on the main
            // looper.
            activity.uiHandler.post(() -> refreshPlatform(entity));
        }

        final void refreshPlatform(PlatformEntity entity) {
            activity.platformAdapter.updatePlatform(entity);
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(Platform platform, int i) {

        }
    }
}
