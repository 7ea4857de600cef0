/*
 * Handle for stopping a running job and asking whether it was stopped.
 */
package unnamed;

/**
 * Handle of something running that can be stopped.
 */
public interface Unsubscribable {

    void unsubscribe();

    boolean isUnsubscribed();
}
