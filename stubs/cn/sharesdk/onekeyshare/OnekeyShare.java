// Stand-in for ShareSDK's OnekeyShare: no platform can share in this build, so the share ends at once in the callback's onCancel (with no platform).
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
    private static final int ACTION_SHARE = 9;
    private PlatformActionListener callback;
    private ShareContentCustomizeCallback customizeCallback;
    private boolean silent;
    private boolean ssoDisabled;

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void show(Context context) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) callback.onCancel(null, ACTION_SHARE);
        });
    }
}
