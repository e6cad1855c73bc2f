/*
 * Turns raw response items into emitted values or errors for RxJava 1 chains. resultTransformer
 * flatMaps each item. ErrorResult objects with code 0, and any other objects that are not errors,
 * are re-emitted through createObservable. Nonzero codes, Throwable items and Exceptions items
 * become LuooException errors instead.
 */
package net.zendebex.LuooFM.rx.help;

import net.zendebex.LuooFM.LuooApplication;
import net.zendebex.LuooFM.event.StartLoginEvent;
import net.zendebex.LuooFM.exception.LuooException;
import net.zendebex.LuooFM.http.LuooError;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.functions.Func1;

public class RxResultHelper {

    public static <T> Observable.Transformer<T, T> resultTransformer() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> tObservable) {
                return tObservable.flatMap(new Func1<Object, Observable<T>>() {
                    @Override
                    public Observable<T> call(Object o) {
                        // Code 0 means success, and the result itself is emitted downstream.
                        if (o instanceof ErrorResult) {
                            ErrorResult errorResult = (ErrorResult) o;
                            int errorCode = errorResult.getErrorCode();
                            if (errorCode == 0) {
                                return createObservable((T) o);
                            } else if (errorCode == 13
                                    || errorCode == 14
                                    || errorCode == 16
                                    || errorCode == 17) {
                                // 需要重新登录
                                EventBus.getDefault().post(new StartLoginEvent());
                                // Codes 13, 14, 16 and 17 first post StartLoginEvent on the
                                // default EventBus, then fail the stream the same way as other
                                // nonzero codes.
                                return Observable.error(new LuooException(errorCode, errorResult.getErrorMessage()));
                            } else {
                                return Observable.error(new LuooException(errorCode, errorResult.getErrorMessage()));
                            }
                        } else if (o instanceof Throwable) {
                            // A Throwable that arrives as data maps to code -1, with the message
                            // LuooError gives for -1 from the application context.
                            return Observable.error(new LuooException(-1, LuooError.getErrorMessage(LuooApplication.getInstance().getApplication(), -1)));
                        } else if (o instanceof Exceptions) {
                            return Observable.error(new LuooException(3, LuooError.getErrorMessage(LuooApplication.getInstance().getApplication(), 3)));
                        } else {
                            return createObservable((T) o);
                        }
                    }
                });
            }
        };
    }

    /**
     * Emits exactly one value and then completes on each subscription; if a downstream onNext
     * throws, the exception is routed to onError instead.
     */
    static <T> Observable<T> createObservable(final T o) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    subscriber.onNext(o);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
