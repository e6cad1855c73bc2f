/*
 * Stateless Action0 that calls the no-argument
 * BaseFragmentActivity.lambda$checkForumUnReadNumAndUpdNumView$140 when invoked; the factory
 * always returns the same shared instance.
 */
package net.zendebex.LuooFM.activity.base;

import rx.functions.Action0;

final /* synthetic */ class BaseFragmentActivity$$Lambda$57 implements Action0 {
    private static final BaseFragmentActivity$$Lambda$57 instance = new BaseFragmentActivity$$Lambda$57();

    private BaseFragmentActivity$$Lambda$57() {
    }

    public static Action0 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call() {
        BaseFragmentActivity.lambda$checkForumUnReadNumAndUpdNumView$140();
    }
}
