/*
 * Stateless Action1 that passes each received object, cast to Throwable, to
 * BaseFragmentActivity$2.lambda$null$187; the factory always returns the one shared instance.
 */
package net.zendebex.LuooFM.activity.base;

import rx.functions.Action1;

final /* synthetic */ class BaseFragmentActivity$2$$Lambda$2 implements Action1 {
    private static final BaseFragmentActivity$2$$Lambda$2 instance = new BaseFragmentActivity$2$$Lambda$2();

    private BaseFragmentActivity$2$$Lambda$2() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        BaseFragmentActivity$2.lambda$null$187((Throwable) obj);
    }
}
