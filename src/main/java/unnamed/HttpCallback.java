/*
 * Every method has an empty or forwarding default, so an anonymous HttpCallback with no overrides
 * is valid and quietly ignores both outcomes.
 */
package unnamed;

/**
 * Result of one API request, delivered on the main thread. A success arrives in onResult, which by
 * default hands it to onSuccess; a failure (always an HttpRequestException) arrives in onFailure,
 * which by default hands it to onError. Override whichever pair suits the caller.
 */
public interface HttpCallback<T> {

    default void onResult(int code, String msg, T data) {
        onSuccess(code, msg, data);
    }

    default void onSuccess(int code, String msg, T data) {
    }

    default void onFailure(Throwable error) {
        onError(error);
    }

    default void onError(Throwable error) {
    }
}
