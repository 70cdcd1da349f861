/*
 * Relays load progress to a weakly held fragment as a 0–1 fraction and passes it to the fragment's
 * callbacks when they are set.
 */
package unnamed;

import java.lang.ref.WeakReference;

final class WeakProgressListener implements ProgressListener {
    /**
     * Held weakly, so every event is dropped once the fragment has been collected.
     */
    private final WeakReference<HubWebviewFragment> fragmentRef;

    WeakProgressListener(HubWebviewFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public final void onProgress(int progress) {
        HubWebviewFragment fragment = fragmentRef.get();
        if (fragment == null) return;

        // Progress is divided by 10000 and capped at 1: for example, 2500 gives 0.25 and 12000
        // gives 1.
        float alpha = Math.min(1f, progress / (float) 10000);
        // Stored even when callbacks are absent, so the latest value stays on the fragment.
        fragment.pendingAlpha = alpha;
        if (fragment.callbacks != null) fragment.callbacks.setProgress(alpha);
    }

    @Override
    public final void onFinished() {
        HubWebviewFragment fragment = fragmentRef.get();
        if (fragment == null) return;

        if (fragment.callbacks != null) fragment.callbacks.hideProgress();
    }
}
