/*
 * Names RxJava's no-argument action type, Action0, for this package's own use.
 */
package unnamed;

import rx.functions.Action0;

public interface NoArgAction extends Action0 {
}
