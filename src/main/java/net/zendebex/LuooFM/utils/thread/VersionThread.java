/*
 * Runs a background thread that reads a cached Version object and compares its versionCode with
 * the installed package's versionCode. When the cached one is higher, it posts a message with what
 * 100 and the Version as obj through the given WeakHandler. If nothing is cached or the versions
 * are equal or lower, no message is sent.
 */
package net.zendebex.LuooFM.utils.thread;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Message;

import net.zendebex.LuooFM.entity.Version;
import net.zendebex.LuooFM.utils.ACache;
import net.zendebex.LuooFM.utils.WeakHandler;

/**
 * 获取最新版本，并通过handler通知
 */
public class VersionThread extends Thread{
    WeakHandler handler;//发送消息的handler
    ACache cache;
    Context context;
    public VersionThread(Context context, WeakHandler handler) {
        this.context = context;
        this.handler = handler;
        // The cache is opened on the creating thread, so run only reads from it.
        cache = ACache.get(context);//AppCache init
    }

    @Override
    public void run() {
        super.run();
        // Reads only the local cache under "luoo_version". Nothing is fetched here, so the result
        // depends on another writer having stored it.
        Object result = cache.getAsObject("luoo_version");
        if (result != null && result instanceof Version) {
            Version version = (Version)result;
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                int versionCode = packageInfo.versionCode;
                int serverCode = version.getVersionCode();
                // Strictly greater, so an equal code sends nothing.
                if(serverCode>versionCode){
                    Message message = new Message();
                    // Handlers must test for what 100. WeakHandler drops the message if its
                    // callback has already been garbage collected.
                    message.what = 100;
                    message.obj = version;
                    handler.sendMessage(message);
                }
            } catch (Exception e) {
                // Errors such as PackageManager.NameNotFoundException are only printed, and no
                // message is sent.
                e.printStackTrace();
            }
        }
    }

    @Override
    public synchronized void start() {
        super.start();
    }

}
