/*
 * Names RxJava's one-argument function type, Func1, for this package's own use.
 */
package unnamed;

import rx.functions.Func1;

public interface MapFunction<T, R> extends Func1<T, R> {
}
