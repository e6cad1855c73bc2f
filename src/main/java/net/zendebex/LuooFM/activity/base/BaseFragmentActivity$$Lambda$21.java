/*
 * Click listener bound to a Dialog only, with no activity. Each click passes that dialog and the
 * clicked view to the static BaseFragmentActivity.onDialogClick.
 */
package net.zendebex.LuooFM.activity.base;

import android.app.Dialog;
import android.view.View;

final /* synthetic */ class BaseFragmentActivity$$Lambda$21 implements View.OnClickListener {
    /**
     * The dialog stays referenced for as long as this listener is reachable.
     */
    private final Dialog arg$1;

    private BaseFragmentActivity$$Lambda$21(Dialog dialog) {
        this.arg$1 = dialog;
    }

    public static View.OnClickListener lambdaFactory$(Dialog dialog) {
        return new BaseFragmentActivity$$Lambda$21(dialog);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        BaseFragmentActivity.onDialogClick(this.arg$1, view);
    }
}
