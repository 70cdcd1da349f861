/*
 * Immutable commentary entry for one ball, keyed by over and ball, with equality over all three
 * fields; text must not be null, since equals and hashCode call its methods.
 */
package unnamed;

public final class CommentaryEvent {
    public final int over;
    public final int ball;
    public final String text;

    private CommentaryEvent(int over, int ball, String text) {
        this.over = over;
        this.ball = ball;
        this.text = text;
    }

    /**
     * The byte argument is unused and only separates this public constructor from the private one.
     */
    public CommentaryEvent(int over, int ball, String text, byte ignored) {
        this(over, ball, text);
    }

    @Override
    public final boolean equals(Object other) {
        boolean equals = true;
        if (this == other) {
            equals = true;
        } else if (other == null || this.getClass() != other.getClass()) {
            equals = false;
        } else {
            CommentaryEvent that = (CommentaryEvent) other;
            if (this.over != that.over || this.ball != that.ball || !this.text.equals(that.text)) {
                equals = false;
            }
        }
        return equals;
    }

    @Override
    public final int hashCode() {
        // Nested 31 factors mix the fields in order, e.g. over 1, ball 2 gives 31*(31+2) = 1023
        // plus the text hash.
        return 31 * (31 * this.over + this.ball) + this.text.hashCode();
    }
}
