package unnamed;

/**
 * Told by FeedContentController, on each rebuild, of the start page's default feed attachment,
 * its sport section and its RSS section; null when the rebuild made no section of that kind.
 */
public interface FeedCache {
    void addAttachment(RecyclerAttachment attachment);

    void addSport(ImpressionAdapter section);

    void addRss(ImpressionAdapter section);
}
