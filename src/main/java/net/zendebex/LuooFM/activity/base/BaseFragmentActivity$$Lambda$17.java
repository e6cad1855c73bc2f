/*
 * Stateless error action that sends each Throwable to the static BaseFragmentActivity.logError.
 */
package net.zendebex.LuooFM.activity.base;

import rx.functions.Action1;

final /* synthetic */ class BaseFragmentActivity$$Lambda$17 implements Action1 {
    /**
     * Since nothing is captured, one shared instance serves every caller, and lambdaFactory$
     * returns it instead of allocating a new one.
     */
    private static final BaseFragmentActivity$$Lambda$17 instance = new BaseFragmentActivity$$Lambda$17();

    private BaseFragmentActivity$$Lambda$17() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        BaseFragmentActivity.logError((Throwable) obj);
    }
}
