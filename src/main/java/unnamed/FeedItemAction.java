/*
 * Single-method callback that is given an ItemDescriptor; PresenterCache passes one on to
 * FeedProvider.
 */
package unnamed;

public interface FeedItemAction {
    void onResult(ItemDescriptor feed);
}
