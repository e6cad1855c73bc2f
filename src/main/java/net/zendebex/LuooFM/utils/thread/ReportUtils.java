/*
 * Sends a report about a target to the server through an Rx chain and passes the outcome to an
 * optional callback. The callback gets the server's success flag with the fixed text "success", or
 * false with the error's message if the chain fails.
 */
package net.zendebex.LuooFM.utils.thread;

import net.zendebex.LuooFM.entity.ReportResult;
import net.zendebex.LuooFM.http.ApiPostServiceV3;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;

public class ReportUtils {
    private ReportUtils(){}

    public static void report(int type, long targetId, String reason,
            ReportUtils.ReportCallback reportCallback) {
        // The result transformer is applied before the scheduler transformer, so both transformers
        // shape what reaches the subscriber.
        ApiPostServiceV3.postReport(type, targetId, reason)
                .compose(RxResultHelper.resultTransformer())
                .compose(RxSchedulersHelper.schedulerTransformer())
                .subscribe(reportResult1 -> {
                    ReportResult data = reportResult1;
                    if (reportCallback != null) {
                        // The text is always "success" here, even when isSuccess() is false.
                        reportCallback.onResult(data.isSuccess(), "success");
                    }
                }, throwable -> {
                    Throwable error = throwable;
                    if (reportCallback != null) {
                        // getMessage() may be null, so receivers must allow a null data string.
                        reportCallback.onResult(false, error.getMessage());
                    }
                });
    }

    public interface ReportCallback {
        void onResult(boolean success, String data);
    }
}
