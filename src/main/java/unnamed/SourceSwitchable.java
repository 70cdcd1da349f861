package unnamed;

/**
 * A slot of a feed list whose source can change: getSource gives the source to show now, and the
 * listener set here hears when that changes. release drops what the slot registered.
 */
public interface SourceSwitchable {
    void setListener(SourceListener listener);

    void release();

    boolean isSwitchable();

    FeedSource getSource();
}
