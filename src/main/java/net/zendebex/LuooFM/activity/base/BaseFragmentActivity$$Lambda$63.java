/*
 * Stateless Action1 that casts each received object to Throwable and hands it to
 * BaseFragmentActivity.lambda$null$185; the same instance is returned for all callers.
 */
package net.zendebex.LuooFM.activity.base;

import rx.functions.Action1;

final /* synthetic */ class BaseFragmentActivity$$Lambda$63 implements Action1 {
    private static final BaseFragmentActivity$$Lambda$63 instance = new BaseFragmentActivity$$Lambda$63();

    private BaseFragmentActivity$$Lambda$63() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        BaseFragmentActivity.lambda$null$185((Throwable) obj);
    }
}
