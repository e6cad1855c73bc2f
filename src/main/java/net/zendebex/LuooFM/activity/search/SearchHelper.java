package net.zendebex.LuooFM.activity.search;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import net.zendebex.LuooFM.R;

/**
 * Dialogs shared by the search screens.
 */
public class SearchHelper {

    /**
     * Tells the user that song results come from Xiami and fall under its copyright terms.
     */
    public static void showXiamiCopyrightDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.xiami_copyright_title)
                .setMessage(R.string.xiami_copyright_message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
