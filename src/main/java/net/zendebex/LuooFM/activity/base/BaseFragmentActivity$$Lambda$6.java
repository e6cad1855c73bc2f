/*
 * Stateless click listener that hands the clicked View to the static
 * BaseFragmentActivity.lambda$initAppBar$138; every factory call returns the one shared instance.
 */
package net.zendebex.LuooFM.activity.base;

import android.view.View;

final /* synthetic */ class BaseFragmentActivity$$Lambda$6 implements View.OnClickListener {
    private static final BaseFragmentActivity$$Lambda$6 instance = new BaseFragmentActivity$$Lambda$6();

    private BaseFragmentActivity$$Lambda$6() {
    }

    public static View.OnClickListener lambdaFactory$() {
        return instance;
    }

    @Override
    public void onClick(View view) {
        BaseFragmentActivity.lambda$initAppBar$138(view);
    }
}
