/*
 * Error action that forwards the captured activity and each received Throwable to the static
 * BaseFragmentActivity.handlePaymentError.
 */
package net.zendebex.LuooFM.activity.base;

import rx.functions.Action1;

final /* synthetic */ class BaseFragmentActivity$$Lambda$26 implements Action1 {
    private final BaseFragmentActivity arg$1;

    private BaseFragmentActivity$$Lambda$26(BaseFragmentActivity baseFragmentActivity) {
        this.arg$1 = baseFragmentActivity;
    }

    public static Action1 lambdaFactory$(BaseFragmentActivity baseFragmentActivity) {
        return new BaseFragmentActivity$$Lambda$26(baseFragmentActivity);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        // A non-Throwable argument would fail this cast before reaching the handler.
        BaseFragmentActivity.handlePaymentError(this.arg$1, (Throwable) obj);
    }
}
