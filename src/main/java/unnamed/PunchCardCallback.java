package unnamed;

/**
 * Callback of the punch-card requests; same dispatch as HttpCallback.
 */
public interface PunchCardCallback<T> extends HttpCallback<T> {
}
