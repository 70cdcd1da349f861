package unnamed;

/** The news lists a NewsSourceEvent counts: top news, local news and video news. */
public enum NewsSourceKind {
    TOP_NEWS, LOCAL_NEWS, VIDEO_NEWS
}
