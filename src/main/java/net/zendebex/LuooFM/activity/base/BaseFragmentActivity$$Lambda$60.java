/*
 * Action1 carrying an activity and a SongItem; each received value is cast to the rxpermissions
 * Permission type and forwarded with both to BaseFragmentActivity.lambda$null$182.
 */
package net.zendebex.LuooFM.activity.base;

import com.tbruyelle.rxpermissions.Permission;

import net.zendebex.LuooFM.entity.SongItem;

import rx.functions.Action1;

final /* synthetic */ class BaseFragmentActivity$$Lambda$60 implements Action1 {
    private final BaseFragmentActivity arg$1;
    private final SongItem arg$2;

    private BaseFragmentActivity$$Lambda$60(BaseFragmentActivity baseFragmentActivity, SongItem songItem) {
        this.arg$1 = baseFragmentActivity;
        this.arg$2 = songItem;
    }

    /**
     * The song is bound at creation, so each permission result is paired with the song given when
     * the factory ran.
     */
    public static Action1 lambdaFactory$(BaseFragmentActivity baseFragmentActivity, SongItem songItem) {
        return new BaseFragmentActivity$$Lambda$60(baseFragmentActivity, songItem);
    }

    @Override
    public void call(Object obj) {
        BaseFragmentActivity.lambda$null$182(this.arg$1, this.arg$2, (Permission) obj);
    }
}
