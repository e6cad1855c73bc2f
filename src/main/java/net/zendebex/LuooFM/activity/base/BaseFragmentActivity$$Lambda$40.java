/*
 * Action1 that binds a BaseFragmentActivity, an int and a long when it is created. On each call it
 * hands all three, with the received object cast to Throwable, to the static
 * BaseFragmentActivity.lambda$null$172.
 */
package net.zendebex.LuooFM.activity.base;

import rx.functions.Action1;

final /* synthetic */ class BaseFragmentActivity$$Lambda$40 implements Action1 {
    private final BaseFragmentActivity arg$1;
    private final int arg$2;
    private final long arg$3;

    private BaseFragmentActivity$$Lambda$40(BaseFragmentActivity baseFragmentActivity, int i, long j) {
        this.arg$1 = baseFragmentActivity;
        this.arg$2 = i;
        this.arg$3 = j;
    }

    /**
     * Each call creates a new instance, because the captured values differ per request.
     */
    public static Action1 lambdaFactory$(BaseFragmentActivity baseFragmentActivity, int i, long j) {
        return new BaseFragmentActivity$$Lambda$40(baseFragmentActivity, i, j);
    }

    @Override
    public void call(Object obj) {
        BaseFragmentActivity.lambda$null$172(this.arg$1, this.arg$2, this.arg$3, (Throwable) obj);
    }
}
