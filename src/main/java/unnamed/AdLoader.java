package unnamed;

import android.content.Context;

import java.util.Locale;

/**
 * Loads one SDK network's ads for one format and placement id (EtapAdLoader,
 * InterstitialPlacementLoader). Each load is a Request from createRequest, queued on the shared
 * ScrollAdLoader; its load time goes to the TimingTracker. prepare() keeps one loaded ad for the
 * next pick or showAd.
 */
public abstract class AdLoader implements AdInstance {
    final String name;
    final Context context;
    final AdNetwork config;
    final AdFormat slot;
    final String tag;
    final TimingTracker cache;
    private final ScrollAdLoader scheduler;
    private AdEvent prepared;
    private boolean preparing;

    protected AdLoader(String name, Context context, AdNetwork config, AdFormat slot, String tag,
            TimingTracker cache, ScrollAdLoader scheduler) {
        this.name = name;
        this.context = context;
        this.config = config;
        this.slot = slot;
        this.tag = tag;
        this.cache = cache;
        this.scheduler = scheduler;
    }

    /** The request that loads one ad for the listener, or null when it was refused at once. */
    protected abstract Request createRequest(AdListener listener);

    /** Whether an ad is ready to be taken. */
    public boolean isLoadable() {
        return prepared != null;
    }

    @Override
    public boolean isLoaded() {
        return isLoadable();
    }

    @Override
    public void prepare() {
        if (prepared != null || preparing) {
            return;
        }
        preparing = true;
        queue(createRequest(new AdListener() {
            @Override
            public boolean accepts(AdEvent ad) {
                preparing = false;
                prepared = ad;
                return true;
            }

            @Override
            public void onAdFailed(String reason) {
                preparing = false;
            }
        }), null);
    }

    /** Takes the prepared ad, unless the selector ranks it below zero. */
    @Override
    public AdEvent pick(AdSelector selector) {
        AdEvent ad = prepared;
        if (ad == null || selector != null && selector.rank(ad) < 0) {
            return null;
        }
        prepared = null;
        return ad;
    }

    /** Hands the prepared ad to the listener, else loads one for it. */
    @Override
    public void showAd(AdListener listener, AdSelector ranker) {
        AdEvent ad = pick(ranker);
        if (ad != null) {
            if (!listener.accepts(ad)) {
                ad.release();
            }
            return;
        }
        queue(createRequest(listener), ranker);
    }

    private void queue(Request request, AdSelector ranker) {
        if (request == null) {
            return;
        }
        if (request instanceof AdRequest) {
            ((AdRequest) request).ranker = ranker;
        }
        scheduler.add(request, true);
    }

    protected final void rejectUnsupportedFormat(AdListener listener) {
        listener.onAdFailed(formatMessage("unsupported format"));
    }

    final String formatMessage(String message) {
        return String.format(Locale.US, "%s format=%s pid=%s\n%s", name, slot, tag, message);
    }
}
