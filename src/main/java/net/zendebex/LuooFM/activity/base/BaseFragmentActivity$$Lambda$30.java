/*
 * Error action that passes the captured activity and each Throwable to the static
 * BaseFragmentActivity.handleAlipayError.
 */
package net.zendebex.LuooFM.activity.base;

import rx.functions.Action1;

final /* synthetic */ class BaseFragmentActivity$$Lambda$30 implements Action1 {
    private final BaseFragmentActivity arg$1;

    private BaseFragmentActivity$$Lambda$30(BaseFragmentActivity baseFragmentActivity) {
        this.arg$1 = baseFragmentActivity;
    }

    public static Action1 lambdaFactory$(BaseFragmentActivity baseFragmentActivity) {
        return new BaseFragmentActivity$$Lambda$30(baseFragmentActivity);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        // The cast assumes the argument is a Throwable.
        BaseFragmentActivity.handleAlipayError(this.arg$1, (Throwable) obj);
    }
}
