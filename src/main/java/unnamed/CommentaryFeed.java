package unnamed;

/**
 * A match's ball-by-ball commentary, newest first, as the commentary tab lists it.
 */
public final class CommentaryFeed extends SimpleObservableList<BallEntry> {
}
