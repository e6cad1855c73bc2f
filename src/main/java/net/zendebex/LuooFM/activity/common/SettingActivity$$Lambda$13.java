package net.zendebex.LuooFM.activity.common;

import android.content.Intent;
import android.view.View;

/**
 * Click listener that broadcasts net.zendebex.LuooFM.ACTION_EXIT; it does not finish any activity
 * itself.
 */
final /* synthetic */class SettingActivity$$Lambda$13 implements View.OnClickListener {
    private SettingActivity arg$1;

    @Override
    public void onClick(View view) {
        (this.arg$1 != null ? this.arg$1 : view.getContext()).sendBroadcast(new Intent("net.zendebex.LuooFM.ACTION_EXIT"));
    }
}
