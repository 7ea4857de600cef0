/*
 * Drives a countdown with a main-looper Handler rather than Rx schedulers: subscribe() builds a
 * fresh Runnable that holds its own remaining count, ties the removal of that Runnable to the
 * subscriber's unsubscription, then runs the first tick. Each tick emits the count and then either
 * reposts itself one second later or, at 0, completes and unsubscribes. from(3) thus emits 3, 2,
 * 1, 0 over three seconds.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

/**
 * Counts down from n to 0: one value (an Integer) per second on the main thread, the first one at
 * once, then completes. Not an Observable: subscribe() hands back the handle that stops it.
 */
public final class Countdown {

    private final int from;
    private Action0 onSubscribe;

    private Countdown(int from) {
        // Negative input is clamped, so from(-5) emits 0 once and completes.
        this.from = Math.max(0, from);
    }

    public static Countdown from(int seconds) {
        return new Countdown(seconds);
    }

    public Countdown doOnSubscribe(Action0 action) {
        this.onSubscribe = action;
        return this;
    }

    public Unsubscribable subscribe(final Subscriber<Object> subscriber) {
        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable tick = new Runnable() {
            private int remain = from;

            @Override
            public void run() {
                // A tick that was already dequeued when the subscriber left still stops here.
                if (subscriber.isUnsubscribed()) {
                    return;
                }
                subscriber.onNext(remain);
                if (remain <= 0) {
                    subscriber.onCompleted();
                    subscriber.unsubscribe();
                } else {
                    remain--;
                    handler.postDelayed(this, 1000);
                }
            }
        };
        subscriber.add(Subscriptions.create(new Action0() {
            @Override
            public void call() {
                handler.removeCallbacks(tick);
            }
        }));
        subscriber.onStart();
        if (onSubscribe != null) {
            onSubscribe.call();
        }
        // On the main thread the first value arrives before subscribe() returns; on any other
        // thread it is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            tick.run();
        } else {
            handler.post(tick);
        }
        return new Unsubscribable() {
            @Override
            public void unsubscribe() {
                subscriber.unsubscribe();
            }

            @Override
            public boolean isUnsubscribed() {
                return subscriber.isUnsubscribed();
            }
        };
    }
}
