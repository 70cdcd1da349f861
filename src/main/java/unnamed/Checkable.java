package unnamed;

/**
 * An interface to define UI elements, that can be checked.
 */
public interface Checkable {
    /**
     * Sets the checked state.
     */
    void setChecked(boolean checked);
}
