/*
 * Combines the rx Subscription with Unsubscribable, so one handle satisfies both types through a
 * single pair of methods.
 */
package unnamed;

import rx.Subscription;

/**
 * Handle of a running request; unsubscribe() cancels it and no callback is delivered after that.
 */
public interface RxSubscription extends Subscription, Unsubscribable {

    @Override
    void unsubscribe();

    @Override
    boolean isUnsubscribed();
}
