/*
 * One no-argument callback method, onSyncFinished, which returns nothing.
 */
package net.zendebex.LuooFM.listener;

/**
 * 用户同步回调
 */
public interface UserSyncCallback {

    void onSyncFinished();
}
