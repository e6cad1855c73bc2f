/*
 * Success action for a favor request. It keeps the activity, an int, a long and an OnFavorListener
 * from creation, and passes them with each FavorResult to the static
 * BaseFragmentActivity.onFavorSuccess.
 */
package net.zendebex.LuooFM.activity.base;

import net.zendebex.LuooFM.entity.FavorResult;
import net.zendebex.LuooFM.listener.OnFavorListener;

import rx.functions.Action1;

final /* synthetic */ class BaseFragmentActivity$$Lambda$33 implements Action1 {
    private final BaseFragmentActivity arg$1;
    private final int arg$2;
    /**
     * The numbers are copied into final fields, so values such as 3 and 1024L given to
     * lambdaFactory$ reach onFavorSuccess unchanged, whatever the caller's locals do afterwards.
     */
    private final long arg$3;
    /**
     * The listener is stored as given, and a null listener is accepted without any check here.
     */
    private final OnFavorListener arg$4;

    private BaseFragmentActivity$$Lambda$33(BaseFragmentActivity baseFragmentActivity, int i, long j, OnFavorListener onFavorListener) {
        this.arg$1 = baseFragmentActivity;
        this.arg$2 = i;
        this.arg$3 = j;
        this.arg$4 = onFavorListener;
    }

    public static Action1 lambdaFactory$(BaseFragmentActivity baseFragmentActivity, int i, long j, OnFavorListener onFavorListener) {
        return new BaseFragmentActivity$$Lambda$33(baseFragmentActivity, i, j, onFavorListener);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        BaseFragmentActivity.onFavorSuccess(this.arg$1, this.arg$2, this.arg$3, this.arg$4, (FavorResult) obj);
    }
}
