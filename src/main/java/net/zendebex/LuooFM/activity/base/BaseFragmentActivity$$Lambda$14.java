/*
 * Error action that passes the captured activity and the received Throwable to the two-argument
 * static BaseFragmentActivity.handleError, not to the one-argument instance method used by
 * BaseFragmentActivity$$Lambda$10.
 */
package net.zendebex.LuooFM.activity.base;

import rx.functions.Action1;

final /* synthetic */ class BaseFragmentActivity$$Lambda$14 implements Action1 {
    private final BaseFragmentActivity arg$1;

    private BaseFragmentActivity$$Lambda$14(BaseFragmentActivity baseFragmentActivity) {
        this.arg$1 = baseFragmentActivity;
    }

    public static Action1 lambdaFactory$(BaseFragmentActivity baseFragmentActivity) {
        return new BaseFragmentActivity$$Lambda$14(baseFragmentActivity);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        BaseFragmentActivity.handleError(this.arg$1, (Throwable) obj);
    }
}
