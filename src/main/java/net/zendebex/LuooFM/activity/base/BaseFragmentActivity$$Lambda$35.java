/*
 * Success action for cancelling favors identified by a long array. The activity, a long[], an int,
 * an OnFavorListener and a String are fixed at creation and passed with each FavorCancelResult to
 * the static BaseFragmentActivity.onCancelFavorsSuccess.
 */
package net.zendebex.LuooFM.activity.base;

import net.zendebex.LuooFM.entity.FavorCancelResult;
import net.zendebex.LuooFM.listener.OnFavorListener;

import rx.functions.Action1;

final /* synthetic */ class BaseFragmentActivity$$Lambda$35 implements Action1 {
    private final BaseFragmentActivity arg$1;
    /**
     * Only the array reference is stored, so the handler sees any writes made to its elements
     * between creation and the callback.
     */
    private final long[] arg$2;
    private final int arg$3;
    private final OnFavorListener arg$4;
    /**
     * The String is stored as given, and nothing here checks it for null.
     */
    private final String arg$5;

    private BaseFragmentActivity$$Lambda$35(BaseFragmentActivity baseFragmentActivity, long[] jArr, int i, OnFavorListener onFavorListener, String str) {
        this.arg$1 = baseFragmentActivity;
        this.arg$2 = jArr;
        this.arg$3 = i;
        this.arg$4 = onFavorListener;
        this.arg$5 = str;
    }

    public static Action1 lambdaFactory$(BaseFragmentActivity baseFragmentActivity, long[] jArr, int i, OnFavorListener onFavorListener, String str) {
        return new BaseFragmentActivity$$Lambda$35(baseFragmentActivity, jArr, i, onFavorListener, str);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        BaseFragmentActivity.onCancelFavorsSuccess(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, (FavorCancelResult) obj);
    }
}
