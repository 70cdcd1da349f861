/*
 * Receives a new position.
 */
package unnamed;

public interface OnPositionChangedListener {
    void onPositionChanged(int position);
}
