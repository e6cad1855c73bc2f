/*
 * Moves upstream subscription work onto RxJava's io scheduler and delivers emissions on the
 * Android main thread, as one reusable transformer for compose.
 */
package net.zendebex.LuooFM.rx.help;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxSchedulersHelper {
    public static <T> Observable.Transformer<T, T> schedulerTransformer() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> result) {
                return result
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
