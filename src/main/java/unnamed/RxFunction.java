/*
 * An rx Func1 under the app's own name, usable wherever a Func1 is expected.
 */
package unnamed;

import rx.functions.Func1;

public interface RxFunction<T, R> extends Func1<T, R> {
}
