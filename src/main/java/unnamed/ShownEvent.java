/*
 * Carries the shown flag AnimationHelper posts after preparing an animation.
 */
package unnamed;

public class ShownEvent {

    public final boolean shown;

    ShownEvent(boolean shown) {
        this.shown = shown;
    }

}
