/*
 * Bus event carrying a requested visibility and whether the change should animate.
 */
package unnamed;

public class ToggleState {
    public final boolean animated;
    public final boolean visible;

    public ToggleState(boolean visible, boolean animated) {
        this.visible = visible;
        this.animated = animated;
    }
}
