/*
 * Stateless action that casts each emitted item to OrderStatusEntity and passes it to the static
 * BaseFragmentActivity.onOrderStatus.
 */
package net.zendebex.LuooFM.activity.base;

import net.zendebex.LuooFM.entity.OrderStatusEntity;

import rx.functions.Action1;

final /* synthetic */ class BaseFragmentActivity$$Lambda$31 implements Action1 {
    /**
     * No activity is captured, so a single shared instance is returned by every lambdaFactory$
     * call.
     */
    private static final BaseFragmentActivity$$Lambda$31 instance = new BaseFragmentActivity$$Lambda$31();

    private BaseFragmentActivity$$Lambda$31() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        BaseFragmentActivity.onOrderStatus((OrderStatusEntity) obj);
    }
}
