/*
 * Holds a group card's type and channel; global makes it reported for any requested channel.
 */
package unnamed;

public final class GroupCardEntry {
    public boolean global;
    public final String type;
    public final RequestCallback channel;

    GroupCardEntry(String type, RequestCallback channel) {
        this.type = type;
        this.channel = channel;
    }
}
