/*
 * Bar modes with their fill color; OFF hides the bar, so its 0 goes unused.
 */
package unnamed;

enum ProgressBarState {
    ON(R.color.oma_download_progress),
    ON_PAUSED(R.color.oma_download_progress_paused),
    OFF(0);

    public final int colorRes;

    ProgressBarState(final int colorRes) { this.colorRes = colorRes; }
}
