/*
 * Stand-in for the rxloader library's observer: onNext is required, the rest may be left out.
 */
package me.tatarka.rxloader;

public abstract class RxLoaderObserver<T> {

    public abstract void onNext(T value);

    public void onCompleted() {
    }

    public void onError(Throwable error) {
    }
}
