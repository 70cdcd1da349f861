/*
 * Gets the playback position when the player closes and whether playback completed.
 */
package unnamed;

public interface PositionListener {
    void onPositionChanged(int position, boolean completed);
}
