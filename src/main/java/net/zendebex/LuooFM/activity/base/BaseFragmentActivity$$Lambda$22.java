/*
 * Click listener that captures both the activity and a Dialog, and forwards them with the clicked
 * view to the static BaseFragmentActivity.onDialogButtonClick.
 */
package net.zendebex.LuooFM.activity.base;

import android.app.Dialog;
import android.view.View;

final /* synthetic */ class BaseFragmentActivity$$Lambda$22 implements View.OnClickListener {
    private final BaseFragmentActivity arg$1;
    /**
     * BaseFragmentActivity$$Lambda$21 holds only the dialog, but this listener also passes the
     * activity to its handler.
     */
    private final Dialog arg$2;

    private BaseFragmentActivity$$Lambda$22(BaseFragmentActivity baseFragmentActivity, Dialog dialog) {
        this.arg$1 = baseFragmentActivity;
        this.arg$2 = dialog;
    }

    public static View.OnClickListener lambdaFactory$(BaseFragmentActivity baseFragmentActivity, Dialog dialog) {
        return new BaseFragmentActivity$$Lambda$22(baseFragmentActivity, dialog);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        BaseFragmentActivity.onDialogButtonClick(this.arg$1, this.arg$2, view);
    }
}
