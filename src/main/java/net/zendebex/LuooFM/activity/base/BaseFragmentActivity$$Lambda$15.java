/*
 * Observable.OnSubscribe that holds back work for one song until something subscribes. It keeps
 * the activity, a SongItem and two booleans, and hands each new Subscriber, along with them, to
 * the static BaseFragmentActivity.subscribeSong.
 */
package net.zendebex.LuooFM.activity.base;

import net.zendebex.LuooFM.entity.SongItem;

import rx.Observable;
import rx.Subscriber;

final /* synthetic */ class BaseFragmentActivity$$Lambda$15 implements Observable.OnSubscribe {
    private final BaseFragmentActivity arg$1;
    private final SongItem arg$2;
    private final boolean arg$3;
    private final boolean arg$4;

    private BaseFragmentActivity$$Lambda$15(BaseFragmentActivity baseFragmentActivity, SongItem songItem, boolean z, boolean z2) {
        this.arg$1 = baseFragmentActivity;
        this.arg$2 = songItem;
        this.arg$3 = z;
        this.arg$4 = z2;
    }

    public static Observable.OnSubscribe lambdaFactory$(BaseFragmentActivity baseFragmentActivity, SongItem songItem, boolean z, boolean z2) {
        return new BaseFragmentActivity$$Lambda$15(baseFragmentActivity, songItem, z, z2);
    }

    /**
     * In RxJava 1, OnSubscribe extends Action1 of Subscriber, which is why this override names
     * Action1 and takes an Object. It runs once for every subscription.
     */
    @Override // rx.functions.Action1
    public void call(Object obj) {
        BaseFragmentActivity.subscribeSong(this.arg$1, this.arg$2, this.arg$3, this.arg$4, (Subscriber) obj);
    }
}
