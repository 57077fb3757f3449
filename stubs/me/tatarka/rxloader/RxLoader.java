/*
 * Stand-in for the rxloader library's loader: restart subscribes the observer to the observable,
 * dropping an earlier subscription; clear unsubscribes.
 */
package me.tatarka.rxloader;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class RxLoader<T> {

    private final Observable<T> observable;
    private final RxLoaderObserver<T> observer;
    private Subscription subscription;

    RxLoader(Observable<T> observable, RxLoaderObserver<T> observer) {
        this.observable = observable;
        this.observer = observer;
    }

    public RxLoader<T> restart() {
        clear();
        // Subscribes straight to the observable with no cached result, unlike rxloader, which
        // keeps results across configuration changes.
        subscription = observable.subscribe(new Subscriber<T>() {
            @Override
            public void onNext(T value) {
                observer.onNext(value);
            }

            @Override
            public void onCompleted() {
                observer.onCompleted();
            }

            @Override
            public void onError(Throwable error) {
                observer.onError(error);
            }
        });
        return this;
    }

    public void clear() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }
}
