package net.zendebex.LuooFM.banner;

import android.app.Dialog;
import android.view.View;

//Helper classes for dismiss/open dialogs
final class BannerDismissListener implements View.OnClickListener {
    /**
     * Must be non-null by the time a click arrives.
     */
    private Dialog dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
