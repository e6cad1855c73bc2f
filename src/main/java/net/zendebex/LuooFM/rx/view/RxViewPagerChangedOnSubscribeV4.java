/*
 * Adapts a LoopViewPager's page-selection callbacks into an RxJava OnSubscribe that emits selected
 * positions. The pager is fixed at construction. Each call must happen on the main thread and
 * attaches one listener; only onPageSelected emits anything, and that listener is detached when
 * the subscriber unsubscribes.
 */
package net.zendebex.LuooFM.rx.view;

import android.support.v4.view.LoopViewPager;
import android.support.v4.view.ViewPager;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

final class RxViewPagerChangedOnSubscribeV4 implements Observable.OnSubscribe<Integer> {
    final LoopViewPager pager;

    RxViewPagerChangedOnSubscribeV4(LoopViewPager pager) {
        this.pager = pager;
    }

    @Override public void call(final Subscriber<? super Integer> subscriber) {
        MainThreadSubscription.verifyMainThread();
        ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset,
                                                 int positionOffsetPixels) {
            }

            // Emits the position passed to onPageSelected, with no initial value on subscribe and
            // nothing for scrolling.
            @Override public void onPageSelected(int position) {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(position);
                }
            }

            @Override public void onPageScrollStateChanged(int state) {
            }
        };
        pager.addOnPageChangeListener(listener);

        // Keeps a reference to this exact listener so unsubscribing removes only it, leaving other
        // listeners on the pager attached.
        subscriber.add(new MainThreadSubscription() {
            @Override protected void onUnsubscribe() {
                pager.removeOnPageChangeListener(listener);
            }
        });
    }
}
