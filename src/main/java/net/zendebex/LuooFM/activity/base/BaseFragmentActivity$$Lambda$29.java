/*
 * Success action that casts each emitted item to PaymentResult and hands it to payWithAlipay on
 * the captured activity.
 */
package net.zendebex.LuooFM.activity.base;

import net.zendebex.LuooFM.entity.PaymentResult;

import rx.functions.Action1;

final /* synthetic */ class BaseFragmentActivity$$Lambda$29 implements Action1 {
    private final BaseFragmentActivity arg$1;

    private BaseFragmentActivity$$Lambda$29(BaseFragmentActivity baseFragmentActivity) {
        this.arg$1 = baseFragmentActivity;
    }

    public static Action1 lambdaFactory$(BaseFragmentActivity baseFragmentActivity) {
        return new BaseFragmentActivity$$Lambda$29(baseFragmentActivity);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        // An instance method is called through the stored reference, so the activity stays
        // reachable until this action is released.
        this.arg$1.payWithAlipay((PaymentResult) obj);
    }
}
