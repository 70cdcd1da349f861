/*
 * Holds two durations in milliseconds, as passed to setDuration: addDuration for fades, delays and
 * the remove slide, and moveDuration for the slide-in of SimpleCardHolder cards.
 */
package unnamed;

public final class AnimationTiming {
    final int addDuration;
    final int moveDuration;

    public AnimationTiming(int addDuration, int moveDuration) {
        this.addDuration = addDuration;
        this.moveDuration = moveDuration;
    }
}
