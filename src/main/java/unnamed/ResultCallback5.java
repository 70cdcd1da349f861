package unnamed;

/**
 * Receives one ItemDescriptor. PresenterCache passes it on to FeedProvider.
 */
public interface ResultCallback5 {
    void onResult(ItemDescriptor feed);
}
