package unnamed;

/**
 * Restarts the delayed tab report on every page change.
 */
final class PagerPageListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener {
    final MatchDetailsFragment fragment;

    private PagerPageListener(MatchDetailsFragment fragment1) {
        fragment = fragment1;
    }

    PagerPageListener(MatchDetailsFragment fragment1, byte unused) {
        this(fragment1);
    }

    @Override
    public final void onPageSelected(int position) {
        // The selected tab (the videos tab is position 2) is reported by autoRefresh
        // (ResultPublishTask's IndexedEntry), once the pages settle.
        // Cancelling before posting means that quick page changes lead to a single refresh, 300 ms
        // after the last one.
        MainThread.cancelCallbacks(fragment.autoRefresh);
        MainThread.postDelayed(fragment.autoRefresh, 300L);
    }
}
