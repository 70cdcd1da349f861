package unnamed;

/**
 * Values of the IntEvent that MediaUtils.openWithChooser posts.
 */
final class ChooserEvents {
    /** No app can open the media. */
    static final int NO_APP = 0;

    private ChooserEvents() {
    }
}
