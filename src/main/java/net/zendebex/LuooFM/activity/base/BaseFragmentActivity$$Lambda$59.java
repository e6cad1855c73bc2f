/*
 * Runnable bound to one activity that calls its dismissProgressDialog each time it runs; the
 * factory returns a new Runnable on every call, tied to the activity passed in.
 */
package net.zendebex.LuooFM.activity.base;

final /* synthetic */ class BaseFragmentActivity$$Lambda$59 implements Runnable {
    private final BaseFragmentActivity arg$1;

    private BaseFragmentActivity$$Lambda$59(BaseFragmentActivity baseFragmentActivity) {
        this.arg$1 = baseFragmentActivity;
    }

    public static Runnable lambdaFactory$(BaseFragmentActivity baseFragmentActivity) {
        return new BaseFragmentActivity$$Lambda$59(baseFragmentActivity);
    }

    @Override
    public void run() {
        this.arg$1.dismissProgressDialog();
    }
}
