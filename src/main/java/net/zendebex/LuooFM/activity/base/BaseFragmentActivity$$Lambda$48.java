/*
 * Dialog click handler holding an ACache and an OnSelectedNetworkListener. Each click forwards the
 * cache, the listener, the dialog and the clicked index, in that order, to
 * BaseFragmentActivity.lambda$null$176.
 */
package net.zendebex.LuooFM.activity.base;

import android.content.DialogInterface;

import net.zendebex.LuooFM.listener.OnSelectedNetworkListener;
import net.zendebex.LuooFM.utils.ACache;

final /* synthetic */ class BaseFragmentActivity$$Lambda$48 implements DialogInterface.OnClickListener {
    private final ACache arg$1;
    private final OnSelectedNetworkListener arg$2;

    private BaseFragmentActivity$$Lambda$48(ACache aCache, OnSelectedNetworkListener onSelectedNetworkListener) {
        this.arg$1 = aCache;
        this.arg$2 = onSelectedNetworkListener;
    }

    /**
     * A new handler is made per call and keeps no activity reference, only the cache and listener
     * supplied.
     */
    public static DialogInterface.OnClickListener lambdaFactory$(ACache aCache, OnSelectedNetworkListener onSelectedNetworkListener) {
        return new BaseFragmentActivity$$Lambda$48(aCache, onSelectedNetworkListener);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        BaseFragmentActivity.lambda$null$176(this.arg$1, this.arg$2, dialogInterface, i);
    }
}
