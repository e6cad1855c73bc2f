/*
 * Runnable that defers a progress display: when run, it passes the captured activity and message
 * String to the static BaseFragmentActivity.showProgressWithMessage.
 */
package net.zendebex.LuooFM.activity.base;

final /* synthetic */ class BaseFragmentActivity$$Lambda$20 implements Runnable {
    private final BaseFragmentActivity arg$1;
    private final String arg$2;

    private BaseFragmentActivity$$Lambda$20(BaseFragmentActivity baseFragmentActivity, String str) {
        this.arg$1 = baseFragmentActivity;
        this.arg$2 = str;
    }

    public static Runnable lambdaFactory$(BaseFragmentActivity baseFragmentActivity, String str) {
        return new BaseFragmentActivity$$Lambda$20(baseFragmentActivity, str);
    }

    @Override // java.lang.Runnable
    public void run() {
        // The message is fixed at creation, so running the same Runnable again shows the same text
        // each time.
        BaseFragmentActivity.showProgressWithMessage(this.arg$1, this.arg$2);
    }
}
