package unnamed;

/**
 * A match's live highlights: the balls of its current over (ballList), which the match screen
 * observes.
 */
public final class Highlights extends ItemObservableBase {
    public final SimpleObservableList<BallEntry> ballList = new SimpleObservableList<>();

    Highlights() {
        observeChild(ballList);
    }
}
