/*
 * Wraps a raw ad loader together with one provider config. Events passing through showAd, through
 * the selector, or through pick are stamped with the config's info, and with its rank when they
 * carried no info. For every source except GB, showAd also adds a timeout wrapper chosen from
 * per-source or general thresholds for the current connection speed. The inner listener always
 * claims events and releases those the outer listener refuses. Load state and exhaustion come from
 * the wrapped loader.
 */
package unnamed;

import java.util.Locale;

public final class ConfiguredProvider extends LoadableProvider {

    private final AdInstance provider;
    private final AdProviderConfig config;

    public ConfiguredProvider(AdInstance provider, AdProviderConfig config) {
        this.provider = provider;
        this.config = config;
    }

    /**
     * Priority is set only on events that have no info yet. Existing info is kept only if pid,
     * accessId and id all match this config; otherwise it is replaced, so a loader shared across
     * configs still yields events labelled with the current config.
     */
    final void applyConfig(AdEvent event) {
        if (event.info == null) {
            event.priority = this.config.rank;
        }
        if (event.info != null) {
            AdEventInfo info = event.info;
            if (info.pid.equals(this.config.pid) && info.accessId.equals(this.config.accessId)
                    && info.id.equals(this.config.id)) {
                return;
            }
        }
        event.info = new AdEventInfo(this.config);
    }

    @Override
    public final void showAd(AdListener adListener, AdSelector throttle) {
        AdListener stats = adListener;
        AdNetwork source = this.config.adSource;
        // GB sources never get a timeout wrapper.
        if (source != AdNetwork.GB) {
            ProviderConfig providerConfig = TimeoutResponder.getSettings();
            if (providerConfig != null) {
                // ProviderConfig.valueFor's connection codes 1..4 are SpeedClass 0..3 plus one.
                int requestTimeout = AppServices.getNetworkMonitor().getSnapshot().getSpeedClass() + 1;
                NetworkQualityThresholds setting = null;
                if (providerConfig.byAdSource != null) {
                    setting = providerConfig.byAdSource.get(source);
                }
                // A threshold entry for this source takes precedence; when there is none, for
                // example because byAdSource is null, the general provider thresholds apply.
                int timeout = ProviderConfig.valueFor(
                        setting == null ? providerConfig.provider : setting,
                        requestTimeout
                );
                if (timeout != -1) {
                    stats = new TimeoutResponder(adListener, throttle, timeout,
                            String.format(Locale.US, "(%s)ad request timeout: %ss", source, timeout));
                }
            }
        }
        // A timeout wrapper, whether created here or passed in by the caller, is told that this
        // provider is the loader it waits on.
        if (stats instanceof TimeoutResponder) {
            ((TimeoutResponder) stats).loader = this;
        }

        final AdListener wrapped = stats;
        this.provider.showAd(
                new AdListener() {
                    @Override
                    public final boolean accepts(AdEvent event) {
                        if (event.info == null) {
                            applyConfig(event);
                        }
                        if (!wrapped.accepts(event)) {
                            event.release();
                        }
                        // Always returns true, so the wrapped loader treats the event as taken. An
                        // event refused downstream is released here.
                        return true;
                    }

                    @Override
                    public final void onAdFailed(String reason) {
                        wrapped.onAdFailed(reason);
                    }
                },
                new DelegatingThrottle(throttle){
                    @Override
                    public final void select(AdEvent ad) {
                        applyConfig(ad);
                        super.select(ad);
                    }
                });
    }

    @Override
    public final AdEvent pick(AdSelector throttle) {
        AdEvent picked = this.provider.pick(throttle);
        if (picked == null) {
            return null;
        }
        applyConfig(picked);
        return picked;
    }

    @Override
    public final boolean isLoaded() {
        return this.provider.isLoaded();
    }

    @Override
    public final boolean isExhausted() {
        // Reports exhausted only when the wrapped loader is itself a LoadableProvider that says
        // so.
        return this.provider instanceof LoadableProvider && ((LoadableProvider) this.provider).isExhausted();
    }
}
