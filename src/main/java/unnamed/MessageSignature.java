package unnamed;

/**
 * The kinds of search seen in the statistics session (NavigationCommittedEvent), one flag each: 0 apps,
 * 1 images, 2 news, 4 shopping, 5 video, 6 web group, 8 a visible engine, 9 any search, 10 the
 * default-only engine.
 */
public final class MessageSignature extends ValueRecord {
    public MessageSignature() {
        super(11);
    }

    public void addFlag(int flag) {
        set(flag, true);
    }
}
