/*
 * Action1 that captures an activity, an OnFollowListener, a boolean, a User and a long. On each
 * call it passes them in that order, followed by the received value cast to PostFollowEntity, to
 * BaseFragmentActivity.lambda$null$174.
 */
package net.zendebex.LuooFM.activity.base;

import net.zendebex.LuooFM.entity.PostFollowEntity;
import net.zendebex.LuooFM.entity.User;
import net.zendebex.LuooFM.listener.OnFollowListener;

import rx.functions.Action1;

final /* synthetic */ class BaseFragmentActivity$$Lambda$45 implements Action1 {
    private final BaseFragmentActivity arg$1;
    private final OnFollowListener arg$2;
    private final boolean arg$3;
    private final User arg$4;
    private final long arg$5;

    private BaseFragmentActivity$$Lambda$45(BaseFragmentActivity baseFragmentActivity, OnFollowListener onFollowListener, boolean z, User user, long j) {
        this.arg$1 = baseFragmentActivity;
        this.arg$2 = onFollowListener;
        this.arg$3 = z;
        this.arg$4 = user;
        this.arg$5 = j;
    }

    /**
     * The factory returns a new object on every call, so each request keeps its own listener,
     * user, flag and number rather than sharing them.
     */
    public static Action1 lambdaFactory$(BaseFragmentActivity baseFragmentActivity, OnFollowListener onFollowListener, boolean z, User user, long j) {
        return new BaseFragmentActivity$$Lambda$45(baseFragmentActivity, onFollowListener, z, user, j);
    }

    @Override
    public void call(Object obj) {
        BaseFragmentActivity.lambda$null$174(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, (PostFollowEntity) obj);
    }
}
