/*
 * Error action that casts each argument to Throwable and passes it to handleError on the captured
 * activity, matching BaseFragmentActivity$$Lambda$10.
 */
package net.zendebex.LuooFM.activity.base;

import rx.functions.Action1;

final /* synthetic */ class BaseFragmentActivity$$Lambda$36 implements Action1 {
    private final BaseFragmentActivity arg$1;

    private BaseFragmentActivity$$Lambda$36(BaseFragmentActivity baseFragmentActivity) {
        this.arg$1 = baseFragmentActivity;
    }

    public static Action1 lambdaFactory$(BaseFragmentActivity baseFragmentActivity) {
        return new BaseFragmentActivity$$Lambda$36(baseFragmentActivity);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        this.arg$1.handleError((Throwable) obj);
    }
}
