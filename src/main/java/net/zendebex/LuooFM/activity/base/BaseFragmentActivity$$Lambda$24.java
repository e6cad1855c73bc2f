/*
 * No-argument Action0 that calls dismissProgress on the captured activity. It suits termination
 * hooks that supply no value.
 */
package net.zendebex.LuooFM.activity.base;

import rx.functions.Action0;

final /* synthetic */ class BaseFragmentActivity$$Lambda$24 implements Action0 {
    private final BaseFragmentActivity arg$1;

    private BaseFragmentActivity$$Lambda$24(BaseFragmentActivity baseFragmentActivity) {
        this.arg$1 = baseFragmentActivity;
    }

    public static Action0 lambdaFactory$(BaseFragmentActivity baseFragmentActivity) {
        return new BaseFragmentActivity$$Lambda$24(baseFragmentActivity);
    }

    @Override // rx.functions.Action0
    public void call() {
        this.arg$1.dismissProgress();
    }
}
