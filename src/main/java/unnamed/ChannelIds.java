package unnamed;

/**
 * The channel a push notification is reported under in its stats events (and posted on: NEWS on
 * the news channel, the others on the other channel).
 */
public final class ChannelIds {
    public static final int DEFAULT = 0;
    public static final int APPBOY = 1;
    public static final int NEWS = 2;
    /** The Facebook notification bar. */
    public static final int FACEBOOK = 3;

    private ChannelIds() {
    }
}
