/*
 * Screen with two tappable rows: one follows a fixed Weibo account through ShareSDK, and the other
 * copies fixed text to the clipboard, each confirming with a toast. onCreate binds the views, sets
 * the title, makes the left toolbar button close the screen, hides the first right button and
 * hands the second to setSinWaveView. Both rows send their clicks to this activity's onClick,
 * which dispatches on the view id. Dialog id 1 yields a custom progress dialog.
 */
package net.zendebex.LuooFM.activity.user;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import java.util.HashMap;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.widget.CustomProgressDialog;
import net.zendebex.LuooFM.widget.SinWaveView;

public class FollowActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.bt_top_bar_left)      ImageButton btTopBarLeft;
    @BindView(R.id.tv_top_bar_title)     TextView    tvTopBarTitle;
    @BindView(R.id.bt_top_bar_right_1)   ImageButton btTopBarRight1;
    @BindView(R.id.bt_top_bar_right_2)   SinWaveView btTopBarRight2;
    @BindView(R.id.top_bar)              Toolbar     topBar;
    @BindView(R.id.ll_weibo)             LinearLayout llWeibo;
    @BindView(R.id.ll_wechat)            LinearLayout llWechat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.follow_activity);
        // Binding has to follow setContentView, since it looks the views up in the inflated
        // layout; every bound field stays null until this call.
        ButterKnife.bind(this);

        tvTopBarTitle.setText(getString(R.string.about_follow));
        btTopBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llWeibo.setOnClickListener(this);
        llWechat.setOnClickListener(this);
        // INVISIBLE keeps the button's space in the toolbar, so the title and the second right
        // button stay where they are.
        btTopBarRight1.setVisibility(View.INVISIBLE);
        setSinWaveView(btTopBarRight2);
    }

    @Override
    public void onClick(View v) {
        // Only the two rows register this listener, and the left button has its own; any id not
        // matched here is ignored.
        switch (v.getId()) {
            case R.id.Linear_above_toHome:
                finish();
                break;
            case R.id.ll_weibo:
                isSinWaveEnabled();
                break;
            case R.id.ll_wechat:
                refreshPlayerBar();
                break;
        }
    }

    private void isSinWaveEnabled() {
        Platform weibo;
        // If getting the platform throws, the SDK is initialised and the lookup is tried once
        // more; a second failure propagates out of the click handler.
        try {
            weibo = ShareSDK.getPlatform(this, SinaWeibo.NAME);
        } catch (Exception e) {
            //获取平台失败时先初始化 SDK 再重试
            ShareSDK.initSDK(getApplicationContext());
            weibo = ShareSDK.getPlatform(this, SinaWeibo.NAME);
        }

        weibo.SSOSetting(true);
        // The listener has to be attached before followFriend, because that call reports its
        // outcome only through these callbacks.
        weibo.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                arg2.printStackTrace();

            }

            @Override
            public void onComplete(Platform arg0, int arg1,
                                   HashMap<String, Object> arg2) {
                // Only action code 8 shows the success toast; any other completed action finishes
                // silently.
                if (arg1 == 8) {
                    showToastRes(R.string.follow_success);
                }
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {

            }
        });
        // The account to follow is a fixed id passed as a string.
        weibo.followFriend("1000000000");
    }

    /**
     *
     * 复制微信号到剪贴板
     */
    @SuppressLint("NewApi")
    private void refreshPlayerBar() {
        // Below API 11 the older android.text clipboard takes plain text; newer devices get a
        // ClipData with a null label. The version check is why NewApi lint is suppressed.
        if (Build.VERSION.SDK_INT < 11) {
            ClipboardManager c = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            c.setText("示例音乐");
        } else {
            android.content.ClipboardManager c = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            c.setPrimaryClip(ClipData.newPlainText(null, "示例音乐"));
        }
        // The toast is shown after either branch, so it appears on every API level.
        showToastRes(R.string.toast_copy_success);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected Dialog onCreateDialog(int id){
        // Any other id falls through to the default dialog handling.
        if (id == 1)
            return CustomProgressDialog.create(this);
        return super.onCreateDialog(id);
    }
}
