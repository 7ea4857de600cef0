/*
 * Hands out three shared, stateless Transformer instances that set where a chain subscribes and
 * where it delivers: io then main, main then main, or io then io. Each public method only casts
 * one of these instances to the type it needs, so several method names share the same behavior.
 */
package unnamed;

import android.graphics.Bitmap;

import com.cyvaza.cytetia.core.bo.ShareInfoEntity;

import rx.Observable;
import rx.Observable.Transformer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Thread switches for chains: the work runs where the name says, the subscriber is called on the
 * main thread (except background()).
 */
@SuppressWarnings("unchecked")
public final class RxTransformers {

    /**
     * subscribeOn picks the thread where the source work starts, and observeOn picks the thread
     * where subscriber callbacks run.
     */
    private static final Transformer IO_TO_MAIN = new Transformer() {
        @Override
        public Object call(Object o) {
            return ((Observable) o).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    };

    /** The work touches views (capture, share sheet): it runs on the main thread too. */
    private static final Transformer ON_MAIN = new Transformer() {
        @Override
        public Object call(Object o) {
            return ((Observable) o).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
        }
    };

    private static final Transformer BACKGROUND = new Transformer() {
        @Override
        public Object call(Object o) {
            // Both ends use the io pool, so callbacks may arrive on any io thread and must not
            // touch views.
            return ((Observable) o).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
        }
    };

    private RxTransformers() {
    }

    /** Work on the io pool, results on the main thread. */
    public static <T> Transformer<T, T> ioToMain() {
        // The instances are raw-typed and keep no state, so one object serves every T. The
        // unchecked cast is what the class-level SuppressWarnings covers.
        return (Transformer<T, T>) IO_TO_MAIN;
    }

    /** For steps that touch views: work and results both on the main thread. */
    public static <T> Transformer<T, T> ioToMainSafe() {
        return (Transformer<T, T>) ON_MAIN;
    }

    /**
     * Returns the same io-to-main instance as ioToMain.
     */
    public static <T> Transformer<T, T> defaultTransformer() {
        return (Transformer<T, T>) IO_TO_MAIN;
    }

    /** Same as ioToMain; the work may block (e.g. a Glide get()). */
    public static <T> Transformer<T, T> mainThread() {
        return (Transformer<T, T>) IO_TO_MAIN;
    }

    /** Work and results both off the main thread. */
    public static <T> Transformer<T, T> background() {
        return (Transformer<T, T>) BACKGROUND;
    }

    public static <T, R> Transformer<T, R> applySchedulers() {
        // The cast to Transformer<T, R> only changes the declared type. The chain still emits the
        // same items, so T and R must match in practice.
        return (Transformer<T, R>) IO_TO_MAIN;
    }

    /** Bitmap loading: io pool, then the main thread. */
    public static Transformer<Bitmap, Bitmap> bitmapSchedulers() {
        return (Transformer<Bitmap, Bitmap>) IO_TO_MAIN;
    }

    /** Card capture and share: on the main thread (it draws views and opens the share sheet). */
    public static Transformer<ShareInfoEntity, ShareInfoEntity> shareSchedulers() {
        return (Transformer<ShareInfoEntity, ShareInfoEntity>) ON_MAIN;
    }
}
