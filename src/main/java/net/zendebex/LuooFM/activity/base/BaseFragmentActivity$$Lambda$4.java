/*
 * Stateless Action1 that casts each received object to Throwable and hands it to
 * BaseFragmentActivity.lambda$null$137; one shared instance serves every caller.
 */
package net.zendebex.LuooFM.activity.base;

import rx.functions.Action1;

final /* synthetic */ class BaseFragmentActivity$$Lambda$4 implements Action1 {
    private static final BaseFragmentActivity$$Lambda$4 instance = new BaseFragmentActivity$$Lambda$4();

    private BaseFragmentActivity$$Lambda$4() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        BaseFragmentActivity.lambda$null$137((Throwable) obj);
    }
}
