package unnamed;

import rx.functions.Func1;

/**
 * Raw mapping step used by the record lists (call(Object) returns Object).
 */
@SuppressWarnings("rawtypes")
public interface VideoMapper extends Func1 {
}
