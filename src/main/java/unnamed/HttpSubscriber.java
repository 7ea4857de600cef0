/*
 * Adapts an RxJava Subscriber to a two-method success and error shape for HTTP results. Completion
 * is ignored.
 */
package unnamed;

import com.cyvaza.cytetia.core.http.HttpRequestException;

import rx.Subscriber;

/**
 * Delivers each value to onSuccess and any error, as an HttpRequestException, to
 * onError(HttpRequestException).
 */
public abstract class HttpSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public final void onError(Throwable e) {
        Logger.log("HttpSubscriber onError: " + e);
        // The wrap turns any Throwable into an HttpRequestException, so subclasses handle only one
        // error type. The Throwable overload is final, so this conversion cannot be bypassed.
        onError(HttpRequestException.wrap(e));
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    public abstract void onSuccess(T t);

    public abstract void onError(HttpRequestException e);
}
