package unnamed;

/**
 * Callback of the punch-card requests; same dispatch as HttpCallback.
 */
public abstract class PunchCardCallback<T> implements HttpCallback<T> {
}
