/*
 * Subclasses the rx Observable so chains can carry the app type. create builds one from an
 * OnSubscribe, and wrap adapts any existing Observable.
 */
package unnamed;

import rx.Observable;

/**
 * An rx.Observable under the app's own name (used where a method's declared type is
 * RxObservable). The static operators such as just() come from Observable.
 */
public class RxObservable<T> extends Observable<T> {

    protected RxObservable(OnSubscribe<T> f) {
        super(f);
    }

    public static <T> RxObservable<T> create(OnSubscribe<T> f) {
        return new RxObservable<T>(f);
    }

    /**
     * Gives source the RxObservable type; subscribing subscribes to source.
     */
    public static <T> RxObservable<T> wrap(final Observable<T> source) {
        // A source that already has the app type is returned as it is, so wrapping twice adds no
        // extra layer.
        if (source instanceof RxObservable) {
            return (RxObservable<T>) source;
        }
        return new RxObservable<T>(new OnSubscribe<T>() {
            @Override
            public void call(rx.Subscriber<? super T> subscriber) {
                // Each subscription subscribes to source afresh. unsafeSubscribe passes the
                // subscriber straight through without adding another safety wrapper.
                source.unsafeSubscribe(subscriber);
            }
        });
    }
}
