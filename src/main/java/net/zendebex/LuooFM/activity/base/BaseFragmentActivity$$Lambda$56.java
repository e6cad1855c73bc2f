/*
 * Stateless Action1 that casts each received object to Throwable and passes it to
 * BaseFragmentActivity.lambda$null$181; every factory call returns the same instance.
 */
package net.zendebex.LuooFM.activity.base;

import rx.functions.Action1;

final /* synthetic */ class BaseFragmentActivity$$Lambda$56 implements Action1 {
    private static final BaseFragmentActivity$$Lambda$56 instance = new BaseFragmentActivity$$Lambda$56();

    private BaseFragmentActivity$$Lambda$56() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        BaseFragmentActivity.lambda$null$181((Throwable) obj);
    }
}
