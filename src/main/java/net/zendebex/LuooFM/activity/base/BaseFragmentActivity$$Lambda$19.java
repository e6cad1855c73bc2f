/*
 * Runnable that, when run, passes the captured activity and String to the static
 * BaseFragmentActivity.showLongToast. It is built the same way as BaseFragmentActivity$$Lambda$18
 * but targets the long-toast handler.
 */
package net.zendebex.LuooFM.activity.base;

final /* synthetic */ class BaseFragmentActivity$$Lambda$19 implements Runnable {
    private final BaseFragmentActivity arg$1;
    private final String arg$2;

    private BaseFragmentActivity$$Lambda$19(BaseFragmentActivity baseFragmentActivity, String str) {
        this.arg$1 = baseFragmentActivity;
        this.arg$2 = str;
    }

    public static Runnable lambdaFactory$(BaseFragmentActivity baseFragmentActivity, String str) {
        return new BaseFragmentActivity$$Lambda$19(baseFragmentActivity, str);
    }

    @Override // java.lang.Runnable
    public void run() {
        // The message is read from the final field, so it matches what lambdaFactory$ received.
        BaseFragmentActivity.showLongToast(this.arg$1, this.arg$2);
    }
}
