/*
 * Click listener that holds an activity, a link and a dialog. On click it passes all three, with
 * the clicked view, to the activity's openUrl. That method opens the link with an ACTION_VIEW
 * intent and then dismisses the dialog.
 */
package net.zendebex.LuooFM.activity.ad;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

final class ADSpecialWebActivity$$Lambda$6 implements OnClickListener {
    private final ADSpecialWebActivity activity;
    private final String url;
    private final Dialog dialog;

    private ADSpecialWebActivity$$Lambda$6(ADSpecialWebActivity activity, String url, Dialog dialog) {
        this.activity = activity;
        this.url = url;
        this.dialog = dialog;
    }

    /**
     * Same fields in the same order as the constructor. Each call builds a new listener.
     */
    public static OnClickListener create(ADSpecialWebActivity activity, String url, Dialog dialog) {
        return new ADSpecialWebActivity$$Lambda$6(activity, url, dialog);
    }

    @Override
    public void onClick(View view) {
        this.activity.openUrl(this.url, this.dialog, view);
    }
}
