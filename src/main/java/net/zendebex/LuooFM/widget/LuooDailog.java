/*
 * Builds and shows an update prompt for a Version. The message shown depends on the app-wide
 * message-mode setting, and the title is formatted with the version name. A forced update makes
 * the dialog non-cancelable and shows a bottom bar whose click opens the download URL. Otherwise
 * the dialog offers two buttons: one dismisses it, and the other opens the URL and then dismisses
 * it.
 */
package net.zendebex.LuooFM.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.zendebex.LuooFM.LuooApplication;
import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.entity.Version;

public class LuooDailog {

    public static void showUpdateDialog(final Context context, final Version version) {
        final Dialog dialog = new Dialog(context, R.style.updateDialog);
        dialog.setContentView(R.layout.prompt_dialog);

        TextView dialogDescription = (TextView) dialog.findViewById(R.id.tv_message);
        // Mode 0 shows the primary message, and any other mode value shows the alternate message.
        dialogDescription.setText(LuooApplication.getInstance().getSetting().getMessageMode() == 0 ?
                version.getMessage() : version.getAlternateMessage());
        TextView promptVersion = (TextView) dialog.findViewById(R.id.tv_prompt);
        promptVersion.setText(String.format(context.getString(R.string.dialog_update_title),
                version.getVersionName()));

        if (version.isForceUpdate()) {
            LinearLayout llBottom = (LinearLayout) dialog.findViewById(R.id.ll_bottom);
            llBottom.setVisibility(View.VISIBLE);
            // Back press and outside touches cannot close the dialog. The bar's click handler does
            // not dismiss it either, so the prompt stays up after the download page opens.
            dialog.setCancelable(false);
            llBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_VIEW with the parsed URL lets the system choose an app, such as a
                    // browser, to handle the link.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getDownloadUrl())));
                }
            });
        } else {
            Button btnCancel = (Button) dialog.findViewById(R.id.btn_left);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            Button btnUpdate = (Button) dialog.findViewById(R.id.btn_right);
            btnUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getDownloadUrl())));
                    // Dismissing after startActivity closes the prompt only in this
                    // optional-update branch.
                    dialog.dismiss();
                }
            });
        }

        dialog.show();
    }

    public interface LuooDialogOnClickListener {

    }
}
