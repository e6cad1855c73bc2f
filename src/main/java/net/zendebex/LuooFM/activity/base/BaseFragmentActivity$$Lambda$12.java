/*
 * Action1 for an RxPermissions stream: the activity, a list and a flag are fixed at creation, and
 * each emitted Permission is forwarded with them to the static
 * BaseFragmentActivity.onPermissionResult.
 */
package net.zendebex.LuooFM.activity.base;

import com.tbruyelle.rxpermissions.Permission;

import java.util.List;

import rx.functions.Action1;

final /* synthetic */ class BaseFragmentActivity$$Lambda$12 implements Action1 {
    private final BaseFragmentActivity arg$1;
    private final List arg$2;
    private final boolean arg$3;

    private BaseFragmentActivity$$Lambda$12(BaseFragmentActivity baseFragmentActivity, List list, boolean z) {
        this.arg$1 = baseFragmentActivity;
        this.arg$2 = list;
        this.arg$3 = z;
    }

    public static Action1 lambdaFactory$(BaseFragmentActivity baseFragmentActivity, List list, boolean z) {
        return new BaseFragmentActivity$$Lambda$12(baseFragmentActivity, list, z);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        // Items arrive untyped, so this cast assumes the source emits only Permission objects.
        BaseFragmentActivity.onPermissionResult(this.arg$1, this.arg$2, this.arg$3, (Permission) obj);
    }
}
