/*
 * Click listener that keeps a BaseFragmentActivity and hands each click, with the clicked view, to
 * the static BaseFragmentActivity.onViewClick together with that activity.
 */
package net.zendebex.LuooFM.activity.base;

import android.view.View;

final /* synthetic */ class BaseFragmentActivity$$Lambda$1 implements View.OnClickListener {
    private final BaseFragmentActivity arg$1;

    private BaseFragmentActivity$$Lambda$1(BaseFragmentActivity baseFragmentActivity) {
        this.arg$1 = baseFragmentActivity;
    }

    /**
     * Each call builds a new listener bound to the given activity, and the private constructor
     * makes this factory the only way to get one.
     */
    public static View.OnClickListener lambdaFactory$(BaseFragmentActivity baseFragmentActivity) {
        return new BaseFragmentActivity$$Lambda$1(baseFragmentActivity);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        BaseFragmentActivity.onViewClick(this.arg$1, view);
    }
}
