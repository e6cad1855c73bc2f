/*
 * Runnable that unsubscribes its RxJava subscription when it runs after being marked cancelled, if
 * that subscription is still active; otherwise running it does nothing.
 */
package net.zendebex.LuooFM.adapter;

import rx.Subscription;

public class SongRunnable implements Runnable {
    public boolean cancelled = false;
    public Subscription subscription;

    @Override
    public void run() {
        if (cancelled && subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
