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
    final AdLoadRegistry listener;

    public ParallelInstanceProvider(List<AdInstance> providers, AdLoadRegistry registry) {
        this.providers = new ArrayList<>(providers);
        this.listener = registry;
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
        // The first ad the listener takes wins; failure is told once every provider has failed.
        ParallelCallback each = new ParallelCallback(this, listener, providers.size());
        for (AdInstance provider : new ArrayList<>(providers)) {
            if (each.callback == null) {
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
                listener.putAd(ad, this);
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
            if (provider.isLoaded()
                    && !(provider instanceof LoadableProvider && ((LoadableProvider) provider).isExhausted())) {
                return false;
            }
        }
        return true;
    }
}
