package unnamed;

/**
 * Single-method callback installed on a page through setBackHandler.
 */
public interface BackHandler2 {
    boolean handleBack();
}
