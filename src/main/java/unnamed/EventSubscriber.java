/*
 * Base Subscriber for which subclasses write only onNext: completion is ignored, and errors are
 * logged and never rethrown.
 */
package unnamed;

import rx.Subscriber;

/**
 * Subscriber of untyped values (countdowns and other event streams).
 */
public abstract class EventSubscriber extends Subscriber<Object> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Logger.log("EventSubscriber onError: " + e);
    }
}
