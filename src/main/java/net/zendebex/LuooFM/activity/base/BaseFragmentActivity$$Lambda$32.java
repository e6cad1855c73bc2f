/*
 * Stateless error action that sends each Throwable to the static
 * BaseFragmentActivity.logOrderStatusError.
 */
package net.zendebex.LuooFM.activity.base;

import rx.functions.Action1;

final /* synthetic */ class BaseFragmentActivity$$Lambda$32 implements Action1 {
    /**
     * With nothing captured, one shared instance serves every caller.
     */
    private static final BaseFragmentActivity$$Lambda$32 instance = new BaseFragmentActivity$$Lambda$32();

    private BaseFragmentActivity$$Lambda$32() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        BaseFragmentActivity.logOrderStatusError((Throwable) obj);
    }
}
