/*
 * Supplies a Presenter with its session, loaders, header and footer factories, enabled flag and
 * lifecycle hooks.
 */
package unnamed;

/**
 * Source for {@link Presenter} items
 */
public interface PresenterSource {

    FeedSources getSettings();

    SessionController getSession();

    void setListener(ItemBindListener listener);

    ViewHolderFactory getLeadingView();

    ViewHolderFactory getTrailingView();

    boolean isEnabled();

    void onStart();

    void onStop();

    /**
     * Presenter treats -1 as never loaded.
     */
    long getTimestamp();

    void onClear();
}
