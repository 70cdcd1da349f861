/*
 * Callback for a resolver's applied direction changing; firstResolve marks the initial resolution.
 */
package unnamed;

public interface DirectionListener {
    void onDirectionChanged(boolean firstResolve);
}
