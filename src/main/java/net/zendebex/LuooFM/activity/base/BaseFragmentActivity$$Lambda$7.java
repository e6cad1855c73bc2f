/*
 * Click listener bound to one activity; on each click it passes that activity and the clicked View
 * to BaseFragmentActivity.lambda$handleMessage$139. The factory builds a new listener for every
 * activity it receives.
 */
package net.zendebex.LuooFM.activity.base;

import android.view.View;

final /* synthetic */ class BaseFragmentActivity$$Lambda$7 implements View.OnClickListener {
    private final BaseFragmentActivity arg$1;

    private BaseFragmentActivity$$Lambda$7(BaseFragmentActivity baseFragmentActivity) {
        this.arg$1 = baseFragmentActivity;
    }

    public static View.OnClickListener lambdaFactory$(BaseFragmentActivity baseFragmentActivity) {
        return new BaseFragmentActivity$$Lambda$7(baseFragmentActivity);
    }

    @Override
    public void onClick(View view) {
        BaseFragmentActivity.lambda$handleMessage$139(this.arg$1, view);
    }
}
