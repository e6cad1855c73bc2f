/*
 * Action1 holding an activity and a SongItem; each received value is cast to SongItem and passed
 * to BaseFragmentActivity.lambda$null$163 after the bound activity and song.
 */
package net.zendebex.LuooFM.activity.base;

import net.zendebex.LuooFM.entity.SongItem;

import rx.functions.Action1;

final /* synthetic */ class BaseFragmentActivity$$Lambda$9 implements Action1 {
    private final BaseFragmentActivity arg$1;
    private final SongItem arg$2;

    private BaseFragmentActivity$$Lambda$9(BaseFragmentActivity baseFragmentActivity, SongItem songItem) {
        this.arg$1 = baseFragmentActivity;
        this.arg$2 = songItem;
    }

    public static Action1 lambdaFactory$(BaseFragmentActivity baseFragmentActivity, SongItem songItem) {
        return new BaseFragmentActivity$$Lambda$9(baseFragmentActivity, songItem);
    }

    @Override
    public void call(Object obj) {
        // Two songs reach the target: first the one bound at creation, then the one just received.
        BaseFragmentActivity.lambda$null$163(this.arg$1, this.arg$2, (SongItem) obj);
    }
}
