package unnamed;

/** Posted 10 s after a page load (armed); when it runs, the page's copy is saved. */
final class ThumbnailTimeout implements Runnable {
    private final PageCopyCache cache;
    boolean armed;

    ThumbnailTimeout(PageCopyCache cache) {
        this.cache = cache;
    }

    /** Disarms and drops a pending post. */
    void reset() {
        armed = false;
        MainThread.cancelCallbacks(this);
    }

    @Override
    public void run() {
        if (armed) {
            armed = false;
            cache.saveCopy();
        }
    }
}
