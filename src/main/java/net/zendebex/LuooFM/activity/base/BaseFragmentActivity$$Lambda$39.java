/*
 * Success action for a star request. It captures the activity, an int, a long and an
 * OnStarListener, and passes them with each emitted StartResult to the static
 * BaseFragmentActivity.onStarSuccess.
 */
package net.zendebex.LuooFM.activity.base;

import net.zendebex.LuooFM.entity.StartResult;
import net.zendebex.LuooFM.listener.OnStarListener;

import rx.functions.Action1;

final /* synthetic */ class BaseFragmentActivity$$Lambda$39 implements Action1 {
    private final BaseFragmentActivity arg$1;
    private final int arg$2;
    private final long arg$3;
    /**
     * The listener is stored as given, and a null reference is not checked here.
     */
    private final OnStarListener arg$4;

    private BaseFragmentActivity$$Lambda$39(BaseFragmentActivity baseFragmentActivity, int i, long j, OnStarListener onStarListener) {
        this.arg$1 = baseFragmentActivity;
        this.arg$2 = i;
        this.arg$3 = j;
        this.arg$4 = onStarListener;
    }

    public static Action1 lambdaFactory$(BaseFragmentActivity baseFragmentActivity, int i, long j, OnStarListener onStarListener) {
        return new BaseFragmentActivity$$Lambda$39(baseFragmentActivity, i, j, onStarListener);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        // The emitted result is cast and passed last, after the four captured values.
        BaseFragmentActivity.onStarSuccess(this.arg$1, this.arg$2, this.arg$3, this.arg$4, (StartResult) obj);
    }
}
