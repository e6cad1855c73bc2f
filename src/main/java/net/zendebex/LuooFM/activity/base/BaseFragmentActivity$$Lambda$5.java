/*
 * View click listener bound to one activity; each click passes that activity and the clicked View
 * to BaseFragmentActivity.lambda$initAppBar$137.
 */
package net.zendebex.LuooFM.activity.base;

import android.view.View;

final /* synthetic */ class BaseFragmentActivity$$Lambda$5 implements View.OnClickListener {
    private final BaseFragmentActivity arg$1;

    private BaseFragmentActivity$$Lambda$5(BaseFragmentActivity baseFragmentActivity) {
        this.arg$1 = baseFragmentActivity;
    }

    /**
     * Each call makes a new listener tied to the activity given, which is passed on at every
     * click.
     */
    public static View.OnClickListener lambdaFactory$(BaseFragmentActivity baseFragmentActivity) {
        return new BaseFragmentActivity$$Lambda$5(baseFragmentActivity);
    }

    @Override
    public void onClick(View view) {
        BaseFragmentActivity.lambda$initAppBar$137(this.arg$1, view);
    }
}
