/*
 * Click listener that opens a banner's link outside the app and then closes the dialog that shows
 * it.
 */
package net.zendebex.LuooFM.banner;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import net.zendebex.LuooFM.entity.BannerEntity;

//Helper classes for dismiss/open dialogs
final class BannerOpenListener implements View.OnClickListener {
    private Dialog dialog;
    private Activity activity;
    private BannerEntity entity;

    BannerOpenListener(Dialog dialog, Activity activity, BannerEntity entity) {
        this.dialog = dialog;
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // If no app handles the URI, startActivity throws and the dismiss is not reached; dialog
        // must be non-null here.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(entity.getLink())));
        dialog.dismiss();
    }
}
