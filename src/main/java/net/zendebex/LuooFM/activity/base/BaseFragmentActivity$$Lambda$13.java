/*
 * Permission callback bound to one song: the activity, a SongItem and a boolean are fixed when
 * lambdaFactory$ runs, and each Permission result goes with them to the static
 * BaseFragmentActivity.onSongPermission.
 */
package net.zendebex.LuooFM.activity.base;

import com.tbruyelle.rxpermissions.Permission;

import net.zendebex.LuooFM.entity.SongItem;

import rx.functions.Action1;

final /* synthetic */ class BaseFragmentActivity$$Lambda$13 implements Action1 {
    private final BaseFragmentActivity arg$1;
    private final SongItem arg$2;
    /**
     * The boolean is copied, so it keeps its creation-time value even if the caller's variable
     * changes later.
     */
    private final boolean arg$3;

    private BaseFragmentActivity$$Lambda$13(BaseFragmentActivity baseFragmentActivity, SongItem songItem, boolean z) {
        this.arg$1 = baseFragmentActivity;
        this.arg$2 = songItem;
        this.arg$3 = z;
    }

    public static Action1 lambdaFactory$(BaseFragmentActivity baseFragmentActivity, SongItem songItem, boolean z) {
        return new BaseFragmentActivity$$Lambda$13(baseFragmentActivity, songItem, z);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        BaseFragmentActivity.onSongPermission(this.arg$1, this.arg$2, this.arg$3, (Permission) obj);
    }
}
