/*
 * Success action for a stream that emits a List: the activity, a SongItem and an int captured at
 * creation are passed with the received list to the static BaseFragmentActivity.onSongsLoaded.
 */
package net.zendebex.LuooFM.activity.base;

import java.util.List;

import net.zendebex.LuooFM.entity.SongItem;

import rx.functions.Action1;

final /* synthetic */ class BaseFragmentActivity$$Lambda$16 implements Action1 {
    private final BaseFragmentActivity arg$1;
    private final SongItem arg$2;
    private final int arg$3;

    private BaseFragmentActivity$$Lambda$16(BaseFragmentActivity baseFragmentActivity, SongItem songItem, int i) {
        this.arg$1 = baseFragmentActivity;
        this.arg$2 = songItem;
        this.arg$3 = i;
    }

    public static Action1 lambdaFactory$(BaseFragmentActivity baseFragmentActivity, SongItem songItem, int i) {
        return new BaseFragmentActivity$$Lambda$16(baseFragmentActivity, songItem, i);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        // The raw List cast checks only the container type, and nothing here checks the elements.
        BaseFragmentActivity.onSongsLoaded(this.arg$1, this.arg$2, this.arg$3, (List) obj);
    }
}
