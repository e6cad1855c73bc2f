/*
 * Runnable that captures an activity, a String, a boolean and a DialogInterface.OnCancelListener.
 * When run, it calls that activity's showProgress with the three values in that order.
 */
package net.zendebex.LuooFM.activity.base;

import android.content.DialogInterface;

final /* synthetic */ class BaseFragmentActivity$$Lambda$58 implements Runnable {
    private final BaseFragmentActivity arg$1;
    private final String arg$2;
    private final boolean arg$3;
    private final DialogInterface.OnCancelListener arg$4;

    private BaseFragmentActivity$$Lambda$58(BaseFragmentActivity baseFragmentActivity, String str, boolean z, DialogInterface.OnCancelListener onCancelListener) {
        this.arg$1 = baseFragmentActivity;
        this.arg$2 = str;
        this.arg$3 = z;
        this.arg$4 = onCancelListener;
    }

    /**
     * The values are fixed when the factory is called, so every later run reuses them even if the
     * caller's variables have changed since.
     */
    public static Runnable lambdaFactory$(BaseFragmentActivity baseFragmentActivity, String str, boolean z, DialogInterface.OnCancelListener onCancelListener) {
        return new BaseFragmentActivity$$Lambda$58(baseFragmentActivity, str, z, onCancelListener);
    }

    @Override
    public void run() {
        this.arg$1.showProgress(this.arg$2, this.arg$3, this.arg$4);
    }
}
