package unnamed;

/**
 * Marks a binder whose rows take the full span of a grid.
 */
public interface FullSpanBinder {
}
