package unnamed;

/** Gets the hot and latest pages of a comment load (null when that page failed). */
public interface CommentsLoadCallback {
    void onResult(FeedResponse hot, FeedResponse latest, boolean successful);
}
