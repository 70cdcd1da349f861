/*
 * Loads from several providers at once but prefers them in list order. load opens a
 * ParallelRequest that tracks each provider's result by index and removes itself from pending when
 * it resolves. getContent walks providers by index, taking any ad buffered in an open request
 * before asking the provider itself, and reports the chosen ad and its index to the listener.
 * isPending and availability both depend on which providers are currently available.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

final class ParallelAdProvider extends BaseAdProvider {
    final List<ParallelRequest> pending = new ArrayList<>(1);
    final AdSelectionListener listener;
    private final List<AdProvider> providers;

    ParallelAdProvider(List<AdProvider> providers, AdSelectionListener listener) {
        // The list is copied so later changes to the caller's list cannot shift the indices used
        // by requests.
        this.providers = new ArrayList<>(providers);
        this.listener = listener;
    }

    @Override
    public final Advertisement getContent() {
        int size = providers.size();

        int i = 0;
        while (i < size) {
            Advertisement ad = null;

            Iterator<ParallelRequest> iterator = pending.iterator();
            // Every open request is checked for index i before the provider's own content is
            // tried.
            while (iterator.hasNext() && ad == null) {
                ad = iterator.next().takeResult(i);
            }

            if (ad == null) ad = providers.get(i).getContent();
            if (ad != null) {
                listener.onSelected(ad, this, i);
                return ad;
            }

            i++;
        }

        return null;
    }

    final String formatMessage(String message) {
        // ParallelAdProvider is never concurrent
        boolean concurrent = false;
        // With two providers this gives "concurrent=false, providers count=2" followed by a
        // newline and the message.
        return String.format(Locale.US, "concurrent=%s, providers count=%s\n%s",
                concurrent, providers.size(), message);
    }

    @Override
    public final void setTargeting(AdTracker tracker) {
        for (AdProvider provider : providers) {
            provider.setTargeting(tracker);
        }
    }

    @Override
    public final void load(AdCallback callback) {
        if (isAvailable()) {
            final int size = providers.size();
            final ParallelRequest request = new ParallelRequest(
                    this, callback, size, new ResultCallback<ParallelRequest>() {
                        @Override
                        public void onResult(ParallelRequest result) {
                            pending.remove(result);
                        }
                    });
            pending.add(request);

            for (int i = 0; i < size; i++) {
                // The request can resolve during this loop, e.g. when provider 0 returns an ad
                // synchronously; its callback is then null and no more loads are started.
                if (request.callback == null) break;

                AdProvider provider = providers.get(i);
                if (!provider.isAvailable()) {
                    // An unavailable provider counts as completed with no ad, so it does not hold
                    // back the providers after it.
                    request.submitResult(i, null);
                } else {
                    provider.load(new ProviderCallback(request, i));
                }
            }
        } else {
            callback.onError(formatMessage("ads provider not available"));
        }
    }

    @Override
    public final boolean isAvailable() {
        return firstAvailableIndex() >= 0;
    }

    @Override
    protected final boolean isPending() {
        for (AdProvider provider : providers) {
            if (!provider.isAvailable()) continue;

            // Only the first available provider decides; e.g. with [unavailable A, available B]
            // the result is B's isPending, and false if B is not a BaseAdProvider.
            return provider instanceof BaseAdProvider && ((BaseAdProvider) provider).isPending();
        }
        // With no available provider this reports pending, so refresh does not start a load.
        return true;
    }

    final int firstAvailableIndex() {
        int i = 0;

        while (i < providers.size()) {
            if (providers.get(i).isAvailable()) return i;
            i++;
        }

        return -1;
    }
}
