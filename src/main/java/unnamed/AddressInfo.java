package unnamed;

/**
 * The kind of media a download or playback source holds.
 */
public enum AddressInfo {
    NONE,
    AUDIO,
    AUDIO_PLAYLIST,
    VIDEO,
    VIDEO_STREAM
}
