/*
 * Receives a season key when a standings card's toggle view is tapped.
 */
package unnamed;

interface SeasonSelectListener {
    void onSeasonSelected(String id);
}
