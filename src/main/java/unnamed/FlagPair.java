/*
 * Immutable holder of two flags: enabled, and whether to animate.
 */
package unnamed;

public class FlagPair {
    public final boolean enabled;
    public final boolean animated;
    FlagPair(boolean enabled, boolean animated) {
        this.enabled = enabled;
        this.animated = animated;
    }
}
