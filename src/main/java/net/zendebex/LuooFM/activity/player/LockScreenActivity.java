/*
 * Activity that can appear over the lock screen. It asks to dismiss the keyguard, shows its own
 * layout, ignores the back key, and logs its creation and destruction.
 */
package net.zendebex.LuooFM.activity.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import com.orhanobut.logger.Logger;

import net.zendebex.LuooFM.R;

/**
 * @description 可在锁屏上显示的activity
 */
public class LockScreenActivity extends Activity {

    @SuppressLint("InlinedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.d((Object) "LockScreenActivity  oncreate");
        // Both window flags are added before super.onCreate and setContentView, so they are set
        // before the window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_screen);
    }

    /**
     * 屏蔽后退键
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.d((Object) "LockScreenActivity  onDestroy");
    }
}
