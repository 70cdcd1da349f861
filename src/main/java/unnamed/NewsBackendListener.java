package unnamed;

/**
 * Told by the news facade when the news backend (news feed or discover) changes.
 */
public interface NewsBackendListener extends NewsSourceListener {
    void onBackendChanged(NewsSource source);

    /** The news source tracker (AppContext.getFeatureManager()) tells it as a source change. */
    @Override
    default void onSourceChanged(NewsSource source) {
        onBackendChanged(source);
    }
}
