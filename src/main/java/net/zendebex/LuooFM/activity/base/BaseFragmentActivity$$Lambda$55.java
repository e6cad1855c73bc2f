/*
 * Action1 bound to an activity that casts each emitted value to UnReadEntity and passes it,
 * together with that activity, to BaseFragmentActivity.lambda$null$180; the factory creates one
 * instance per activity given.
 */
package net.zendebex.LuooFM.activity.base;

import net.zendebex.LuooFM.entity.UnReadEntity;

import rx.functions.Action1;

final /* synthetic */ class BaseFragmentActivity$$Lambda$55 implements Action1 {
    private final BaseFragmentActivity arg$1;

    private BaseFragmentActivity$$Lambda$55(BaseFragmentActivity baseFragmentActivity) {
        this.arg$1 = baseFragmentActivity;
    }

    public static Action1 lambdaFactory$(BaseFragmentActivity baseFragmentActivity) {
        return new BaseFragmentActivity$$Lambda$55(baseFragmentActivity);
    }

    @Override
    public void call(Object obj) {
        BaseFragmentActivity.lambda$null$180(this.arg$1, (UnReadEntity) obj);
    }
}
