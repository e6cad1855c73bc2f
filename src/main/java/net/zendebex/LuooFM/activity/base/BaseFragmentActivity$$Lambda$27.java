/*
 * Action0 with the same behavior as BaseFragmentActivity$$Lambda$23: it calls showDefaultProgress
 * on the captured activity, and each factory call yields its own instance.
 */
package net.zendebex.LuooFM.activity.base;

import rx.functions.Action0;

final /* synthetic */ class BaseFragmentActivity$$Lambda$27 implements Action0 {
    private final BaseFragmentActivity arg$1;

    private BaseFragmentActivity$$Lambda$27(BaseFragmentActivity baseFragmentActivity) {
        this.arg$1 = baseFragmentActivity;
    }

    public static Action0 lambdaFactory$(BaseFragmentActivity baseFragmentActivity) {
        return new BaseFragmentActivity$$Lambda$27(baseFragmentActivity);
    }

    @Override // rx.functions.Action0
    public void call() {
        this.arg$1.showDefaultProgress();
    }
}
