package unnamed;

/**
 * Told by the news facade when the news backend (news feed or discover) changes.
 */
public interface NewsBackendListener {
    void onBackendChanged(NewsSource source);
}
