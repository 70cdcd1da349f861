/*
 * Wraps an ordered list of providers so that earlier providers take precedence. showAd opens a
 * ResultBatch and asks each loaded provider in turn through BatchSlotCallback; providers that are
 * not loaded count as empty slots. Open batches stay in batches until they finish. pick first
 * drains ads those batches hold for each index, then asks that provider directly. Each ad handed
 * out is registered with its list index as rank.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Requests all underlying providers and delivers the ad of the first provider in list order,
 * once every provider before it has responded.
 * If no ad loaded - returns error.
 */
public final class SerialAdProvider extends LoadableProvider {
    private final List<AdInstance> providers;
    final AdLoadRegistry listener;
    final List<ResultBatch> batches = new ArrayList<>(1);

    public SerialAdProvider(List<AdInstance> providers, AdLoadRegistry listener) {
        // The copy keeps later changes to the caller's list from shifting indexes in open batches.
        this.providers = new ArrayList<>(providers);
        this.listener = listener;
    }

    final String formatMessage(String details) {
        return String.format(Locale.US,
                "concurrent=%s, providers count=%s\n%s",
                false, providers.size(), details);
    }

    @Override
    public final void showAd(AdListener listener, AdSelector throttle) {
        if (!isLoaded()) {
            listener.onAdFailed(formatMessage("ads provider not available"));
            return;
        }

        int count = providers.size();
        ResultBatch resultBatch = new ResultBatch(this, listener, count,
                new ResultCallback<ResultBatch>() {
                    @Override
                    public final void onResult(ResultBatch ad) {
                        batches.remove(ad);
                    }
                });
        batches.add(resultBatch);
        // The loop stops once the batch has finished. An ad delivered synchronously by slot 0
        // therefore ends the request without contacting the remaining providers.
        for (int i = 0; i < count && resultBatch.callback != null; i++) {
            AdInstance provider = providers.get(i);
            if (!provider.isLoaded()) {
                resultBatch.offer(i, null);
            } else {
                provider.showAd(new BatchSlotCallback(resultBatch, i), throttle);
            }
        }
    }

    @Override
    public final AdEvent pick(AdSelector throttle) {
        int count = providers.size();
        AdEvent adEvent;
        for (int i = 0; i < count; i++) {
            adEvent = null;
            // For each index, an ad held by an open batch is taken before the provider itself is
            // asked.
            for (ResultBatch resultBatch : batches) {
                adEvent = resultBatch.takeResult(i);
                if (adEvent != null) {
                    break;
                }
            }
            if (adEvent == null) {
                adEvent = providers.get(i).pick(throttle);
            }
            if (adEvent != null) {
                listener.putRanked(adEvent, this, i);
                return adEvent;
            }
        }
        return null;
    }

    @Override
    public final boolean isLoaded() {
        // Loaded when at least one provider is loaded; an empty list is never loaded.
        int index = -1;
        int length = providers.size();
        for (int i = 0; i < length; i++) {
            if (providers.get(i).isLoaded()) {
                index = i;
                break;
            }
        }
        return index >= 0;
    }

    @Override
    public final boolean isExhausted() {
        // Only the first loaded provider decides; if none is loaded, the result is exhausted.
        for (AdInstance provider : providers) {
            if (provider.isLoaded()) {
                return provider instanceof LoadableProvider && ((LoadableProvider) provider).isExhausted();
            }
        }
        return true;
    }
}
