/*
 * Loader with typeId 0 that holds back reportUse until enableReporting is called; a report
 * requested earlier is replayed at that point.
 */
package unnamed;

public abstract class DeferredContentLoader<Content> extends ContentLoader<Content> {
    private boolean reportEnabled;
    private boolean reportDeferred;

    protected DeferredContentLoader(CacheType contentType, StorageType storage, String fileName) {
        super(contentType, storage, fileName, 0);
    }

    @Override
    protected final void reportUse() {
        // Recorded even when reporting is off, so that enableReporting can replay it.
        reportDeferred = true;
        if (reportEnabled) {
            super.reportUse();
        }
    }

    public void enableReporting() {
        reportEnabled = true;
        if (reportDeferred) {
            reportUse();
        }
    }
}
