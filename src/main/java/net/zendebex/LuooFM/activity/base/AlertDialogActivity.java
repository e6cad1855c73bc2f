/*
 * Hosts a dialog-only screen that either asks the user whether to subscribe to the volume package
 * a trial song belongs to, or sends them straight to VolPackageSubscribeActivity with its buy
 * dialog. Intent extras choose the path. start and startForResult always set isBuyAfterTrial, so
 * they lead to the song dialog. Any other launch needs a positive volPackageId, or the activity
 * finishes at once. When a caller waits for a result, the result starts as RESULT_OK, and the
 * decline and back paths change it to RESULT_CANCELED.
 */
package net.zendebex.LuooFM.activity.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.vol.VolPackageSubscribeActivity;
import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.utils.UmengAgentUtils;

public class AlertDialogActivity extends BaseFragmentActivity {

    /**
     * -1 means no package. It is read only on the non-trial path, where any value of 0 or less
     * ends the activity.
     */
    private long volPackageId = -1;
    private boolean isBuyAfterTrial = false;
    boolean hasActivityResult;

    public static void start(Activity activity, SongItem song) {
        Intent intent = new Intent(activity, AlertDialogActivity.class);
        intent.putExtra("song", song);
        intent.putExtra("isBuyAfterTrial", true);
        activity.startActivity(intent);
    }

    /**
     * Request code 10000 is the same code the positive button later passes to finishActivity.
     */
    public static void startForResult(Activity activity, SongItem song, boolean hasActivityResult) {
        Intent intent = new Intent(activity, AlertDialogActivity.class);
        intent.putExtra("song", song);
        intent.putExtra("isBuyAfterTrial", true);
        intent.putExtra("hasActivityResult", hasActivityResult);
        activity.startActivityForResult(intent, 10000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_alert_dialog);

        isBuyAfterTrial = getIntent().getBooleanExtra("isBuyAfterTrial", false);
        hasActivityResult = getIntent().getBooleanExtra("hasActivityResult", false);
        // The result is set to OK before any dialog appears, so a caller that sees no cancel path
        // gets RESULT_OK.
        if (hasActivityResult) {
            setResult(Activity.RESULT_OK);
        }

        if (isBuyAfterTrial == true) {
            SongItem song = getIntent().getParcelableExtra("song");
            openBuySong(song);
        } else {
            // A missing extra gives -1, so the activity finishes without showing anything rather
            // than opening a subscription for an invalid id.
            volPackageId = getIntent().getLongExtra("volPackageId", -1);
            if (volPackageId <= 0)
                finish();
            else
                VolPackageSubscribeActivity.startWithBuyDialog(AlertDialogActivity.this, volPackageId, true);
        }
    }

    public void openBuySong(final SongItem item) {
        // The song must carry package info, since getVolPackageInfo() is dereferenced here and
        // again inside both listeners.
        final long packageId = item.getVolPackageInfo().getId();

        showAlertDialog(
                getString(R.string.listening_tip),
                getString(R.string.listening_tip_title),
                false,
                getString(R.string.listening_subscribe_true),
                getString(R.string.listening_subscribe_false),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // With a waiting caller, this button keeps the preset RESULT_OK and does
                        // not open the subscription screen itself.
                        if (hasActivityResult) {
                            finishActivity(10000);
                        } else {
                            UmengAgentUtils.trackEventWithPairs(AlertDialogActivity.this, "SJ037",
                                    new String[]{"vol_package_name", item.getVolPackageInfo().getName()});
                            VolPackageSubscribeActivity.startWithBuyDialog(AlertDialogActivity.this, packageId, true);
                            dialog.dismiss();

                            finish();
                        }
                    }
                },
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        UmengAgentUtils.trackSimpleEvent(AlertDialogActivity.this, "SJ038");
                        // This replaces the RESULT_OK preset in onCreate, so a waiting caller
                        // learns that the user declined.
                        setResult(RESULT_CANCELED);
                        UmengAgentUtils.trackEventWithPairs(AlertDialogActivity.this, "SJ038",
                                new String[]{"vol_package_name", item.getVolPackageInfo().getName()});
                        dialog.dismiss();

                        finishActivity(11111);
                    }
                },
                new DialogInterface.OnDismissListener() {
                    // This ends the host activity once the dialog is dismissed, so no empty screen
                    // stays behind.
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                }
        );
    }

    @Override
    public void onBackPressed() {
        // Back also replaces the OK preset, so leaving this way reports RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }
}
