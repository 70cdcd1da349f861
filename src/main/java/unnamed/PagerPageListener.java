package unnamed;

/**
 * Logs a video-tab event for position 2 and restarts the delayed refresh on every page change.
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
        switch (position) {
        case 2:
            CricketHub.logEvent(fragment.getContext(), new OffsetHolder(HubEventType.VIDEO_TAB));
            break;
        default:
            break;
        }
        // Cancelling before posting means that quick page changes lead to a single refresh, 300 ms
        // after the last one.
        MainThread.cancelCallbacks(fragment.autoRefresh);
        MainThread.postDelayed(fragment.autoRefresh, 300L);
    }
}
