/*
 * Error action that captures the activity plus an int and a long of the same types that
 * BaseFragmentActivity$$Lambda$33 carries. Each Throwable is forwarded with them to the static
 * BaseFragmentActivity.onFavorError.
 */
package net.zendebex.LuooFM.activity.base;

import rx.functions.Action1;

final /* synthetic */ class BaseFragmentActivity$$Lambda$34 implements Action1 {
    private final BaseFragmentActivity arg$1;
    private final int arg$2;
    private final long arg$3;

    private BaseFragmentActivity$$Lambda$34(BaseFragmentActivity baseFragmentActivity, int i, long j) {
        this.arg$1 = baseFragmentActivity;
        this.arg$2 = i;
        this.arg$3 = j;
    }

    public static Action1 lambdaFactory$(BaseFragmentActivity baseFragmentActivity, int i, long j) {
        return new BaseFragmentActivity$$Lambda$34(baseFragmentActivity, i, j);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        // No listener is captured, so onFavorError receives only the activity, the two numbers and
        // the error.
        BaseFragmentActivity.onFavorError(this.arg$1, this.arg$2, this.arg$3, (Throwable) obj);
    }
}
