/*
 * Action0 bound to one activity; every invocation calls that activity's dismissProgress, and each
 * factory call yields a new instance for the activity given.
 */
package net.zendebex.LuooFM.activity.base;

import rx.functions.Action0;

final /* synthetic */ class BaseFragmentActivity$$Lambda$52 implements Action0 {
    private final BaseFragmentActivity arg$1;

    private BaseFragmentActivity$$Lambda$52(BaseFragmentActivity baseFragmentActivity) {
        this.arg$1 = baseFragmentActivity;
    }

    public static Action0 lambdaFactory$(BaseFragmentActivity baseFragmentActivity) {
        return new BaseFragmentActivity$$Lambda$52(baseFragmentActivity);
    }

    @Override
    public void call() {
        this.arg$1.dismissProgress();
    }
}
