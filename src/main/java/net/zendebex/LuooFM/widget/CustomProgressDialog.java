/*
 * A centred loading dialog that can be cancelled. create() builds it with the update theme and
 * layout. setLoadInfo() changes the message and returns the dialog, so calls can be chained.
 */
package net.zendebex.LuooFM.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.TextView;

import net.zendebex.LuooFM.R;

public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Activity activity, int theme) {
        super(activity, theme);
    }

    public static CustomProgressDialog create(Activity activity) {
        CustomProgressDialog dialog = new CustomProgressDialog(activity, R.style.updateDialog);
        // The content view is set inside the factory, so setLoadInfo can find its text view even
        // before show().
        dialog.setContentView(R.layout.custom_progress_dialog);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.setCancelable(true);

        return dialog;
    }

    public CustomProgressDialog setLoadInfo(String info) {
        TextView loadInfoText = (TextView) findViewById(R.id.load_info_text);
        // If the layout has no load_info_text view, the call does nothing and still returns this.
        if (loadInfoText != null) {
            loadInfoText.setText(info);
        }
        return this;
    }
}
