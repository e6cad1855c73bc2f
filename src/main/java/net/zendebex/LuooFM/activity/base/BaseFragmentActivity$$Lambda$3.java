/*
 * Action1 that casts each emitted item to Boolean and passes it with the captured activity to the
 * static BaseFragmentActivity.handleBoolean.
 */
package net.zendebex.LuooFM.activity.base;

import rx.functions.Action1;

final /* synthetic */ class BaseFragmentActivity$$Lambda$3 implements Action1 {
    private final BaseFragmentActivity arg$1;

    private BaseFragmentActivity$$Lambda$3(BaseFragmentActivity baseFragmentActivity) {
        this.arg$1 = baseFragmentActivity;
    }

    public static Action1 lambdaFactory$(BaseFragmentActivity baseFragmentActivity) {
        return new BaseFragmentActivity$$Lambda$3(baseFragmentActivity);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        // A null item passes this cast unchanged, so the handler receives whatever the stream
        // emitted.
        BaseFragmentActivity.handleBoolean(this.arg$1, (Boolean) obj);
    }
}
