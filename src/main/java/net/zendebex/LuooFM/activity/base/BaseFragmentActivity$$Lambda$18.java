/*
 * Runnable that calls the static BaseFragmentActivity.showToast with an activity and a String,
 * both fixed at creation, so the toast can be deferred and run wherever the Runnable is executed.
 */
package net.zendebex.LuooFM.activity.base;

final /* synthetic */ class BaseFragmentActivity$$Lambda$18 implements Runnable {
    private final BaseFragmentActivity arg$1;
    private final String arg$2;

    private BaseFragmentActivity$$Lambda$18(BaseFragmentActivity baseFragmentActivity, String str) {
        this.arg$1 = baseFragmentActivity;
        this.arg$2 = str;
    }

    public static Runnable lambdaFactory$(BaseFragmentActivity baseFragmentActivity, String str) {
        return new BaseFragmentActivity$$Lambda$18(baseFragmentActivity, str);
    }

    @Override // java.lang.Runnable
    public void run() {
        // The text comes from the captured field, so it is the string given to lambdaFactory$, not
        // any later value of the caller's variable.
        BaseFragmentActivity.showToast(this.arg$1, this.arg$2);
    }
}
