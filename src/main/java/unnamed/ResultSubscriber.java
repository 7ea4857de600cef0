package unnamed;

/**
 * Same contract as ValueSubscriber: onSuccess(T) and onFailure(HttpRequestException).
 */
public abstract class ResultSubscriber<T> extends ValueSubscriber<T> {
}
