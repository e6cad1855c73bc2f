/*
 * Turns page changes of a LoopRecyclerViewPager into an RxJava stream of new page numbers. Each
 * subscription registers a listener that pushes the new page to that subscriber, and unsubscribing
 * clears the pager's page-changed listeners.
 */
package net.zendebex.LuooFM.rx.view;

import com.lsjwzh.widget.recyclerviewpager.LoopRecyclerViewPager;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

final class RxViewPagerChangedOnSubscribe implements Observable.OnSubscribe<Integer> {
    LoopRecyclerViewPager pager;

    @Override
    public void call(final Subscriber<? super Integer> subscriber) {
        // The field pager is read here without a null check, so it has to be assigned before any
        // subscription; verifyMainThread throws if called off the main thread.
        MainThreadSubscription.verifyMainThread();
        // Only newPage is emitted; oldPage is dropped, and events arriving after unsubscription
        // are skipped.
        RecyclerViewPager.OnPageChangedListener listener = (oldPage, newPage) -> {
            if (!subscriber.isUnsubscribed()) {
                subscriber.onNext( newPage);
            }
        };
        pager.addOnPageChangedListener(listener);

        subscriber.add(new MainThreadSubscription() {
            @Override
            protected void onUnsubscribe() {
                pager.clearOnPageChangedListeners();
            }
        });
    }
}
