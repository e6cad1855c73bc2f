/*
 * Action0 bound to one activity that calls that activity's showDefaultProgress each time it is
 * invoked with no arguments; the factory builds a fresh instance for each activity passed in.
 */
package net.zendebex.LuooFM.activity.base;

import rx.functions.Action0;

final /* synthetic */ class BaseFragmentActivity$$Lambda$43 implements Action0 {
    private final BaseFragmentActivity arg$1;

    private BaseFragmentActivity$$Lambda$43(BaseFragmentActivity baseFragmentActivity) {
        this.arg$1 = baseFragmentActivity;
    }

    public static Action0 lambdaFactory$(BaseFragmentActivity baseFragmentActivity) {
        return new BaseFragmentActivity$$Lambda$43(baseFragmentActivity);
    }

    @Override
    public void call() {
        this.arg$1.showDefaultProgress();
    }
}
