package unnamed;

/** Posted when another news category tab is selected; city is the selected category's id. */
public final class TopicChangedEvent {
    public final String city;

    public TopicChangedEvent(String city) {
        this.city = city;
    }
}
