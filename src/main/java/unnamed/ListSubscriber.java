/*
 * A base RxJava subscriber in which errors are only logged, so failures never reach the subclass
 * and no error callback has to be written.
 */
package unnamed;

import rx.Subscriber;

/**
 * Subscriber that only needs onNext; completion is ignored and errors are logged.
 */
public abstract class ListSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Logger.log("ListSubscriber onError: " + e);
    }

    @Override
    public abstract void onNext(T t);
}
