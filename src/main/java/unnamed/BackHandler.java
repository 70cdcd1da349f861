/*
 * Lets an object consume a back press, and say whether it may.
 */
package unnamed;

public interface BackHandler {
    boolean onBackPressed();

    boolean isBackEnabled();
}
