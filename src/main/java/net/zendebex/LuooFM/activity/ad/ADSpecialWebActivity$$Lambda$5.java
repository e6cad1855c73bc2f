/*
 * Click listener that only dismisses the dialog it captured. Instances come from the static create
 * factory, because the constructor is private.
 */
package net.zendebex.LuooFM.activity.ad;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

final class ADSpecialWebActivity$$Lambda$5 implements OnClickListener {
    private final Dialog dialog;

    private ADSpecialWebActivity$$Lambda$5(Dialog dialog) {
        this.dialog = dialog;
    }

    public static OnClickListener create(Dialog dialog) {
        return new ADSpecialWebActivity$$Lambda$5(dialog);
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
