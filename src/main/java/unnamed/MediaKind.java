package unnamed;

/** The kind of media a played-media statistic counts. */
public enum MediaKind {
    VIDEO, AUDIO
}
