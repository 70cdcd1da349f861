package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A concurrent batch (AdPlacement config concurrent=true): showAd asks every loaded provider at
 * once and hands on the first ad the listener accepts; it fails once every provider answered
 * without one. Its ads are registered as siblings, so AdLoadRegistry ties them.
 */
public final class ParallelInstanceProvider extends LoadableProvider {
    private final List<AdInstance> providers;
    final AdLoadRegistry registry;

    public ParallelInstanceProvider(List<AdInstance> providers, AdLoadRegistry registry) {
        this.providers = new ArrayList<>(providers);
        this.registry = registry;
    }

    final String formatMessage(String details) {
        return String.format(Locale.US, "concurrent=%s, providers count=%s\n%s",
                true, providers.size(), details);
    }

    @Override
    public final void showAd(final AdListener listener, AdSelector ranker) {
        if (!isLoaded()) {
            listener.onAdFailed(formatMessage("ads provider not available"));
            return;
        }
        final int[] remaining = { providers.size() };
        final boolean[] done = { false };
        AdListener each = new AdListener() {
            @Override
            public boolean accepts(AdEvent ad) {
                if (done[0]) {
                    return false;
                }
                registry.putAd(ad, ParallelInstanceProvider.this);
                if (listener.accepts(ad)) {
                    done[0] = true;
                    return true;
                }
                onAdFailed("not accepted");
                return false;
            }

            @Override
            public void onAdFailed(String reason) {
                if (--remaining[0] == 0 && !done[0]) {
                    done[0] = true;
                    listener.onAdFailed(formatMessage("no ad from any provider"));
                }
            }
        };
        for (AdInstance provider : new ArrayList<>(providers)) {
            if (done[0]) {
                break;
            }
            if (provider.isLoaded()) {
                provider.showAd(each, ranker);
            } else {
                each.onAdFailed("not loaded");
            }
        }
    }

    @Override
    public final AdEvent pick(AdSelector selector) {
        for (AdInstance provider : providers) {
            AdEvent ad = provider.pick(selector);
            if (ad != null) {
                registry.putAd(ad, this);
                return ad;
            }
        }
        return null;
    }

    @Override
    public final boolean isLoaded() {
        for (AdInstance provider : providers) {
            if (provider.isLoaded()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean isExhausted() {
        for (AdInstance provider : providers) {
            if (provider.isLoaded()) {
                return provider instanceof LoadableProvider && ((LoadableProvider) provider).isExhausted();
            }
        }
        return true;
    }
}
