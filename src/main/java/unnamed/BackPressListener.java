package unnamed;

/**
 * Hears the back key in a DialogContainer before the container closes; true when it handled it.
 */
public interface BackPressListener {
    boolean onBackPressed();
}
