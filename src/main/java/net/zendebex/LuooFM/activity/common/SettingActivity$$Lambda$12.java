/*
 * Click listener that holds a single Dialog and dismisses it on each click; instances come only
 * from lambdaFactory$, since the constructor is private.
 */
package net.zendebex.LuooFM.activity.common;

import android.app.Dialog;
import android.view.View;

final /* synthetic */class SettingActivity$$Lambda$12 implements View.OnClickListener {
    private final Dialog arg$1;

    private SettingActivity$$Lambda$12(Dialog dialog) {
        this.arg$1 = dialog;
    }

    public static View.OnClickListener lambdaFactory$(Dialog dialog) {
        return new SettingActivity$$Lambda$12(dialog);
    }

    @Override
    public void onClick(View view) {
        this.arg$1.dismiss();
    }
}
