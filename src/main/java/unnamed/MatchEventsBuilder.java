/*
 * Mutable holder pairing a match id and name with empty, growable ball, over and commentary lists;
 * the list fields are final but callers can add to their contents.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class MatchEventsBuilder {
    public final String matchId;
    public final String name;
    public final List<BallPair> balls;
    public final List<OverPair> overs;
    public final List<CommentaryEvent> comments;

    public MatchEventsBuilder(String matchId, String name) {
        this.balls = new ArrayList<BallPair>();
        this.overs = new ArrayList<OverPair>();
        this.comments = new ArrayList<CommentaryEvent>();
        this.matchId = matchId;
        this.name = name;
    }
}
