/*
 * Single-method callback, so a lambda can implement it.
 */
package unnamed;

/**
 * Dialog button callback. Returns true when the dialog should close.
 */
public interface ClickListener {
    boolean onClick();
}
