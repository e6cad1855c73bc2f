/*
 * Action1 that captures an activity, an int, a long and an OnStarListener. On each call it
 * forwards all four, plus the received value cast to StartResult, to
 * BaseFragmentActivity.lambda$null$173.
 */
package net.zendebex.LuooFM.activity.base;

import net.zendebex.LuooFM.entity.StartResult;
import net.zendebex.LuooFM.listener.OnStarListener;

import rx.functions.Action1;

final /* synthetic */ class BaseFragmentActivity$$Lambda$41 implements Action1 {
    private final BaseFragmentActivity arg$1;
    private final int arg$2;
    private final long arg$3;
    private final OnStarListener arg$4;

    private BaseFragmentActivity$$Lambda$41(BaseFragmentActivity baseFragmentActivity, int i, long j, OnStarListener onStarListener) {
        this.arg$1 = baseFragmentActivity;
        this.arg$2 = i;
        this.arg$3 = j;
        this.arg$4 = onStarListener;
    }

    public static Action1 lambdaFactory$(BaseFragmentActivity baseFragmentActivity, int i, long j, OnStarListener onStarListener) {
        return new BaseFragmentActivity$$Lambda$41(baseFragmentActivity, i, j, onStarListener);
    }

    @Override
    public void call(Object obj) {
        // If the stream emits any other type, the cast fails here with a ClassCastException before
        // the target method runs.
        BaseFragmentActivity.lambda$null$173(this.arg$1, this.arg$2, this.arg$3, this.arg$4, (StartResult) obj);
    }
}
