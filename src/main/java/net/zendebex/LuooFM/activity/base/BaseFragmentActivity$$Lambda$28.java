/*
 * Action0 with the same behavior as BaseFragmentActivity$$Lambda$24: it calls dismissProgress on
 * the captured activity, and each factory call yields its own instance.
 */
package net.zendebex.LuooFM.activity.base;

import rx.functions.Action0;

final /* synthetic */ class BaseFragmentActivity$$Lambda$28 implements Action0 {
    private final BaseFragmentActivity arg$1;

    private BaseFragmentActivity$$Lambda$28(BaseFragmentActivity baseFragmentActivity) {
        this.arg$1 = baseFragmentActivity;
    }

    public static Action0 lambdaFactory$(BaseFragmentActivity baseFragmentActivity) {
        return new BaseFragmentActivity$$Lambda$28(baseFragmentActivity);
    }

    @Override // rx.functions.Action0
    public void call() {
        this.arg$1.dismissProgress();
    }
}
