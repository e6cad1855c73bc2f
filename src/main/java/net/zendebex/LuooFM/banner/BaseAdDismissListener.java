package net.zendebex.LuooFM.banner;

import android.app.Dialog;
import android.view.View;

//Helper classes for dismiss/open dialogs
final class BaseAdDismissListener implements View.OnClickListener {
    /**
     * May be null; a click is then ignored.
     */
    private Dialog dialog;

    BaseAdDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
