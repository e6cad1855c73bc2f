/*
 * Static entry point that wraps a LoopViewPager into a cold Observable of selected page positions.
 */
package net.zendebex.LuooFM.rx.view;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.v4.view.LoopViewPager;

import com.jakewharton.rxbinding.internal.Preconditions;

import rx.Observable;

public class RxViewPagerV4 {
    @CheckResult
    @NonNull
    public static Observable<Integer> pageChanges(@NonNull LoopViewPager viewPager) {
        // Fails fast on a null pager; otherwise every subscription attaches its own listener.
        Preconditions.checkNotNull(viewPager, "view == null");
        return Observable.create(new RxViewPagerChangedOnSubscribeV4(viewPager));
    }
}
