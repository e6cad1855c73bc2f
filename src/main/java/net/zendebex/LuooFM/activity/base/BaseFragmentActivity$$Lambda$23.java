/*
 * No-argument RxJava Action0 that calls showDefaultProgress on the captured activity. It suits
 * hooks such as doOnSubscribe that supply no value.
 */
package net.zendebex.LuooFM.activity.base;

import rx.functions.Action0;

final /* synthetic */ class BaseFragmentActivity$$Lambda$23 implements Action0 {
    private final BaseFragmentActivity arg$1;

    private BaseFragmentActivity$$Lambda$23(BaseFragmentActivity baseFragmentActivity) {
        this.arg$1 = baseFragmentActivity;
    }

    public static Action0 lambdaFactory$(BaseFragmentActivity baseFragmentActivity) {
        return new BaseFragmentActivity$$Lambda$23(baseFragmentActivity);
    }

    @Override // rx.functions.Action0
    public void call() {
        this.arg$1.showDefaultProgress();
    }
}
