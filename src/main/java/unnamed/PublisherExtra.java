package unnamed;

/**
 * What a Publisher picks up where it is shown: the feed request (feedId) and entry it came with, its name
 * there, the page it is on, the server's feedback token, and whether the user follows it.
 */
public final class PublisherExtra {
    public String feedId;
    public String entryId;
    public String name;
    public String infraFeedback;
    public FeedPage pageType;
    public boolean followed;
}
