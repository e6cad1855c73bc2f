/*
 * Action1 holding an activity and an OnDeleteListener; each received value is cast to DeleteResult
 * and forwarded with both to BaseFragmentActivity.lambda$null$179.
 */
package net.zendebex.LuooFM.activity.base;

import net.zendebex.LuooFM.entity.DeleteResult;
import net.zendebex.LuooFM.listener.OnDeleteListener;

import rx.functions.Action1;

final /* synthetic */ class BaseFragmentActivity$$Lambda$53 implements Action1 {
    private final BaseFragmentActivity arg$1;
    private final OnDeleteListener arg$2;

    private BaseFragmentActivity$$Lambda$53(BaseFragmentActivity baseFragmentActivity, OnDeleteListener onDeleteListener) {
        this.arg$1 = baseFragmentActivity;
        this.arg$2 = onDeleteListener;
    }

    public static Action1 lambdaFactory$(BaseFragmentActivity baseFragmentActivity, OnDeleteListener onDeleteListener) {
        return new BaseFragmentActivity$$Lambda$53(baseFragmentActivity, onDeleteListener);
    }

    @Override
    public void call(Object obj) {
        // The cast throws a ClassCastException if the stream emits anything other than a
        // DeleteResult, so the target never receives a value of the wrong type.
        BaseFragmentActivity.lambda$null$179(this.arg$1, this.arg$2, (DeleteResult) obj);
    }
}
