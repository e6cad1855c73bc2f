package net.zendebex.LuooFM.activity.user;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;

import hugo.weaving.DebugLog;

import java.util.HashMap;

import net.zendebex.LuooFM.entity.PlatformEntity;

/**
 * Sets entity's name from the SDK's stored user name, then refreshes its row on uiHandler's
 * looper. Errors and cancels are ignored.
 */
class SocialBindingActivity$2 implements PlatformActionListener{
    PlatformEntity entity;
    SocialBindingActivity activity;
    @Override
    @DebugLog
    public void onComplete(Platform platform, int i, HashMap<String, Object> map) {
        PlatformDb db = platform.getDb();
        String nickName = db.getUserName();
        entity.setName(nickName);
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
