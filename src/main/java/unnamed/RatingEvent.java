package unnamed;

/**
 * Posted on the bus for the statistics subscribers, which count what it carries.
 */
public final class RatingEvent {
    public final int rating;
    public final String comment;

    public RatingEvent(int rating, String comment) {
        this.rating = rating;
        this.comment = comment;
    }
}
