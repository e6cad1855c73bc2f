/*
 * RxJava Action1 that takes a Throwable delivered as a plain Object, casts it, and passes it to
 * the instance method handleError on the captured activity.
 */
package net.zendebex.LuooFM.activity.base;

import rx.functions.Action1;

final /* synthetic */ class BaseFragmentActivity$$Lambda$10 implements Action1 {
    private final BaseFragmentActivity arg$1;

    private BaseFragmentActivity$$Lambda$10(BaseFragmentActivity baseFragmentActivity) {
        this.arg$1 = baseFragmentActivity;
    }

    public static Action1 lambdaFactory$(BaseFragmentActivity baseFragmentActivity) {
        return new BaseFragmentActivity$$Lambda$10(baseFragmentActivity);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        this.arg$1.handleError((Throwable) obj);
    }
}
