package net.zendebex.LuooFM.activity.common;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener that only dismisses the dialog it holds.
 */
final /* synthetic */class SettingActivity$$Lambda$12 implements View.OnClickListener {
    private Dialog arg$1;

    @Override
    public void onClick(View view) {
        this.arg$1.dismiss();
    }
}
