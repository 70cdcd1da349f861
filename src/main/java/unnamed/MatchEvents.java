/*
 * Immutable value holding a named set of ball, over and commentary entries plus a tag, with
 * equality over all five fields.
 */
package unnamed;

import java.util.List;

public final class MatchEvents {
    public final String name;
    private final String tag;
    public final List<BallPair> balls;
    public final List<OverPair> overs;
    public final List<CommentaryEvent> comments;

    private MatchEvents(String name, String tag, List<BallPair> balls, List<OverPair> overs, List<CommentaryEvent> comments) {
        this.name = name;
        this.balls = balls;
        this.overs = overs;
        this.comments = comments;
        this.tag = tag;
    }

    /**
     * The raw list parameters go to the typed private constructor as an unchecked conversion; the
     * byte is unused.
     */
    public MatchEvents(String name, String tag, List balls, List overs, List comments, byte ignored) {
        this(name, tag, balls, overs, comments);
    }

    @Override
    public final boolean equals(Object other) {
        boolean equals = true;
        if (this == other) {
            equals = true;
        } else if (other == null || this.getClass() != other.getClass()) {
            equals = false;
        } else {
            final MatchEvents that = (MatchEvents) other;
            // Lists compare element by element, so instances built from separate but equal lists
            // are equal; no field may be null.
            equals = (this.name.equals(that.name) && this.balls.equals(that.balls) && this.overs.equals(that.overs) && this.comments.equals(that.comments) && this.tag
                    .equals(that.tag));
        }
        return equals;
    }

    @Override
    public final int hashCode() {
        // Fields fold in with factor 31 in the order name, balls, overs, comments, tag, the same
        // order equals checks them.
        return 31 * (31 * (31 * (31 * this.name.hashCode() + this.balls.hashCode()) + this.overs
                .hashCode()) + this.comments.hashCode()) + this.tag
                .hashCode();
    }
}
