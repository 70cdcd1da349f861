/*
 * A callback with no arguments, invoked when a value changes.
 */
package unnamed;

/**
 * 用來回調值改變
 */
public interface ValueChangeListener {
    void onValueChanged();
}
