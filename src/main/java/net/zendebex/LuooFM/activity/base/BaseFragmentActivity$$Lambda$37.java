/*
 * List-based counterpart of BaseFragmentActivity$$Lambda$35. Instead of a long array it captures a
 * List, plus the int, OnFavorListener and String, and forwards them with each FavorCancelResult to
 * the static BaseFragmentActivity.onCancelFavorListSuccess.
 */
package net.zendebex.LuooFM.activity.base;

import java.util.List;

import net.zendebex.LuooFM.entity.FavorCancelResult;
import net.zendebex.LuooFM.listener.OnFavorListener;

import rx.functions.Action1;

final /* synthetic */ class BaseFragmentActivity$$Lambda$37 implements Action1 {
    private final BaseFragmentActivity arg$1;
    /**
     * The List is shared by reference, so the handler sees any additions or removals made
     * elsewhere before the result arrives.
     */
    private final List arg$2;
    private final int arg$3;
    private final OnFavorListener arg$4;
    private final String arg$5;

    private BaseFragmentActivity$$Lambda$37(BaseFragmentActivity baseFragmentActivity, List list, int i, OnFavorListener onFavorListener, String str) {
        this.arg$1 = baseFragmentActivity;
        this.arg$2 = list;
        this.arg$3 = i;
        this.arg$4 = onFavorListener;
        this.arg$5 = str;
    }

    public static Action1 lambdaFactory$(BaseFragmentActivity baseFragmentActivity, List list, int i, OnFavorListener onFavorListener, String str) {
        return new BaseFragmentActivity$$Lambda$37(baseFragmentActivity, list, i, onFavorListener, str);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        BaseFragmentActivity.onCancelFavorListSuccess(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, (FavorCancelResult) obj);
    }
}
