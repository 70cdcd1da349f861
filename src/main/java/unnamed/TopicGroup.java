package unnamed;

/** A group of a news card's links: its flags and its key:value entries. */
public final class TopicGroup {
    public final byte flags;
    public final LowercasePair[] entries;

    public TopicGroup(byte flags, LowercasePair[] entries) {
        this.flags = flags;
        this.entries = entries;
    }
}
