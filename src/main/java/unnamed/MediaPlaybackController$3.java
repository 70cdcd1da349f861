package unnamed;

final class MediaPlaybackController$3 {

    // Maps a PlaybackOrigin value (minus one) to the case used when reporting playback time.
    static final int[] SWITCH_MAP = new int[PlaybackOrigin.MEDIA_DOWNLOADS];

    static {
        try {
            // Each entry is wrapped so a constant missing at run time leaves its slot at 0, which
            // falls to the default case.
            SWITCH_MAP[PlaybackOrigin.VIEW - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            SWITCH_MAP[PlaybackOrigin.PLAYER - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            SWITCH_MAP[PlaybackOrigin.PAGE - 1] = 3;
        } catch (NoSuchFieldError e) {
        }
    }

}
