/*
 * Adapts an Rx Subscriber into a success or failure callback pair, ignoring completion.
 */
package unnamed;

import com.cyvaza.cytetia.core.http.HttpRequestException;

import rx.Subscriber;

/**
 * Delivers each value to onSuccess and any error, as an HttpRequestException, to onFailure.
 */
public abstract class ValueSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // Each error is logged before being turned into an HttpRequestException by
        // HttpRequestException.wrap and passed on.
        Logger.log("ValueSubscriber onError: " + e);
        onFailure(HttpRequestException.wrap(e));
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    public abstract void onSuccess(T t);

    /**
     * A no-op by default, so subclasses only override it when they handle errors.
     */
    public void onFailure(HttpRequestException e) {
    }
}
