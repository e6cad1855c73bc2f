/*
 * Action1 bound to an activity that forwards each received object, cast to Throwable, together
 * with the activity to the static BaseFragmentActivity.lambda$null$183 rather than to handleError.
 */
package net.zendebex.LuooFM.activity.base;

import rx.functions.Action1;

final /* synthetic */ class BaseFragmentActivity$$Lambda$61 implements Action1 {
    private final BaseFragmentActivity arg$1;

    private BaseFragmentActivity$$Lambda$61(BaseFragmentActivity baseFragmentActivity) {
        this.arg$1 = baseFragmentActivity;
    }

    public static Action1 lambdaFactory$(BaseFragmentActivity baseFragmentActivity) {
        return new BaseFragmentActivity$$Lambda$61(baseFragmentActivity);
    }

    @Override
    public void call(Object obj) {
        BaseFragmentActivity.lambda$null$183(this.arg$1, (Throwable) obj);
    }
}
