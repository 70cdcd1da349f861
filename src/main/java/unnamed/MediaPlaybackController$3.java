package unnamed;

final class MediaPlaybackController$3 {

    // Maps a DocCategory value (minus one) to the case used when reporting playback time.
    static final int[] SWITCH_MAP = new int[DocCategory.values().length];

    static {
        try {
            // Each entry is wrapped so a constant missing at run time leaves its slot at 0, which
            // falls to the default case.
            SWITCH_MAP[DocCategory.BLOG_POST - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            SWITCH_MAP[DocCategory.AUDIO - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            SWITCH_MAP[DocCategory.RECORDING - 1] = 3;
        } catch (NoSuchFieldError e) {
        }
    }

}
