/*
 * One registered card; sticky makes it reported on any channel and survive non-forceful removal.
 */
package unnamed;

public final class CardEntry {
    public boolean sticky;
    public final String type;
    public final String id;
    public final RequestCallback channel;

    CardEntry(String type, String id, RequestCallback channel) {
        this.type = type;
        this.id = id;
        this.channel = channel;
    }
}
