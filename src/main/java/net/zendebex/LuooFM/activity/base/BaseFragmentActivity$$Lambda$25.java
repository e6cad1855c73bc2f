/*
 * Success action that casts each emitted item to PaymentResult and passes it to
 * handlePaymentResult on the captured activity.
 */
package net.zendebex.LuooFM.activity.base;

import net.zendebex.LuooFM.entity.PaymentResult;

import rx.functions.Action1;

final /* synthetic */ class BaseFragmentActivity$$Lambda$25 implements Action1 {
    private final BaseFragmentActivity arg$1;

    private BaseFragmentActivity$$Lambda$25(BaseFragmentActivity baseFragmentActivity) {
        this.arg$1 = baseFragmentActivity;
    }

    public static Action1 lambdaFactory$(BaseFragmentActivity baseFragmentActivity) {
        return new BaseFragmentActivity$$Lambda$25(baseFragmentActivity);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        // The cast assumes the upstream emits only PaymentResult, and any other type raises
        // ClassCastException at this point.
        this.arg$1.handlePaymentResult((PaymentResult) obj);
    }
}
