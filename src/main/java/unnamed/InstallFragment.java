/*
 * Runs the install step of startup. A WaveView shows progress that is driven in stages, and the
 * step then shows either a final panel or a failure panel with retry. Progress thresholds at 0, 50
 * and 100 call onProgress, which starts staged waves (ProgressWaveRunnable) and a slow creep
 * (ProgressAnimator). Push failure and network events arrive through InstallBusSubscriber. A
 * static echo request and the static InstallState keep their state across fragment instances. A 60
 * s timeout and the decompression-failure runnable are scheduled on the main thread and must be
 * cancelled in onDestroyView.
 */
package unnamed;

import android.os.Bundle;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.custom_views.WaveView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class InstallFragment extends StartupFragment implements WaveView.ProgressListener, RequestDoneListener {
    /**
     * Length of each staged wave animation, read by ProgressWaveRunnable.
     */
    static final int PROGRESS_WAVE_DURATION_MS = 1000;
    /**
     * Wave level on a fresh start, and the level the wave resets to on retry through
     * showProgressView(false).
     */
    private static final float INITIAL_PROGRESS = 0.15f;

    /**
     * Static so that a pending request survives recreation of the fragment. Its listener is
     * re-pointed to the live instance in onCreateView and cleared in onDestroyView.
     */
    static XmlRequest sEchoRequest;
    /**
     * Shared report flags, so success and failure are each reported once across fragment instances
     * until a retry clears them.
     */
    static final InstallState sInstallState = new InstallState();

    WaveView mWaveView;
    TextView mTitleView;
    MessagePanel mMessagePanel;

    /**
     * Staged wave runnable currently posted to MainThreadScheduler, or null. It is kept so that
     * stopProgress and onDestroyView can cancel it.
     */
    private Runnable currentWaveUpdatePool;
    private InstallBusSubscriber busSubscriber;
    private View rootView;
    private View buttonPanel;

    /**
     * Snapshot of the wave level. It is taken only in onCreate, stopProgress, onDestroyView and
     * showFailure, not while the wave animates, so onProgress compares against the level at which
     * this view started.
     */
    private float progress;
    boolean decompressFailed;
    boolean pushFailed;
    boolean blocked;
    /**
     * Set by the first showFailure so the failure panel is built once. RetryRunnable clears it.
     */
    boolean started;
    boolean showTerms;

    /**
     * Armed for 60 s by showProgressView. When it fires it reports NO_TIMEOUT.
     */
    private final Runnable timeoutRunnable = new InstallTimeoutRunnable(this);
    private final Runnable finishRunnable = new InstallResumeRunnable(this);
    private final ProgressAnimator progressAnimator = new ProgressAnimator(this);
    /**
     * Package-visible because EulaLinkClickListener and EulaShowRunnable post it to leave the
     * step.
     */
    final Runnable hideEulaRunnable = new InstallHostRefreshRunnable(this);

    public InstallFragment() { super(FragmentType.INSTALL); }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered before any progress starts, so push failures during this view are caught. It
        // is unregistered in onDestroyView.
        busSubscriber = new InstallBusSubscriber(this);
        EventBus.register(busSubscriber);
        // Stage 4096 marks a failed library decompression.
        MainThreadScheduler.post(finishRunnable, 4096);
        this.rootView = inflater.inflate(R.layout.install_main, container, false);
        mMessagePanel = new MessagePanel(rootView.findViewById(R.id.main_view));

        mWaveView = (WaveView)rootView.findViewById(R.id.wave_view);
        mTitleView = (TextView)rootView.findViewById(R.id.title);
        buttonPanel = rootView.findViewById(R.id.bottom_button_panel);
        ViewStyler.applyStyle(rootView.findViewById(R.id.title_panel));
        ViewStyler.applyStyle(mTitleView);
        CharSequence text = mTitleView.getText();
        // Upper-cases the title in the default locale. A null title becomes an empty string.
        mTitleView.setText(text == null ? "" : text.toString().toUpperCase(Locale.getDefault()));

        // Keeps a failure already recorded by this instance or restored from saved state, and adds
        // the current global push state.
        pushFailed = pushFailed || PushContentManager.getState() == PushState.FAILED;
        if (sEchoRequest != null) {
            // A finished echo request already tells whether the network is blocked.
            if (sEchoRequest.responseCode >= 0) {
                blocked = sEchoRequest.isForbidden();
                sEchoRequest = null;
            } else {
                // The request is still running, so this new instance becomes the one that
                // onRequestDone reaches.
                sEchoRequest.listener = this;
            }
        }
        // Progress runs only while the language has not failed (the built-in one is not in use as a
        // fallback) and nothing else has failed. Otherwise the failure panel shows at once, without
        // animation.
        if (!LanguageUtils.isUsingDefault() && !pushFailed && !decompressFailed) {
            showProgressView(true);
        } else {
            showFailure(false);
        }

        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        // Saves the wave level so that a later onSaveInstanceState or onCreateView on this
        // instance continues from it.
        progress = mWaveView.getProgress();
        EventBus.unregister(busSubscriber);
        busSubscriber = null;
        // Detaching keeps a later completion of the static request from calling into this
        // destroyed view.
        if (sEchoRequest != null) {
            sEchoRequest.listener = null;
        }
        MainThread.cancelCallbacks(timeoutRunnable);
        // Drops the threshold listener so the WaveView no longer calls onProgress.
        mWaveView.setProgressListener(null, null);
        if (currentWaveUpdatePool != null) {
            MainThreadScheduler.cancel(currentWaveUpdatePool);
        }
        MainThreadScheduler.cancel(finishRunnable);
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the wave level and both failure flags. A fresh start begins at 0.15 with no
        // failures.
        if (savedInstanceState != null) {
            progress = savedInstanceState.getFloat("initialProgress");
            pushFailed = savedInstanceState.getBoolean("pushFailed");
            decompressFailed = savedInstanceState.getBoolean("decompressFailed");
        } else {
            progress = INITIAL_PROGRESS;
            pushFailed = false;
            decompressFailed = false;
        }
        // SetupActivity starts this step without arguments: its terms are a step of their own.
        showTerms = getArguments() != null && getArguments().getBoolean("show_terms", false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Once the view exists, the live wave level is saved. Before that, the stored snapshot is
        // used.
        outState.putFloat("initialProgress", mWaveView != null ? mWaveView.getProgress() : progress);
        outState.putBoolean("pushFailed", pushFailed);
        outState.putBoolean("decompressFailed", decompressFailed);
    }

    @Override
    public void onProgress(int step) {
        // The first argument of startProgressWave holds the stage flags to wait for.
        switch (step) {
            // First threshold. The wave is taken to 0.5 in three stages (8204 = 4 | 8 | 8192),
            // while the creep heads for 0.48, just under that. It is skipped when restored
            // progress is already 0.5 or more.
            case 0:
                if (progress < 0.5f) {
                    startProgressWave(8204, 0.5f);
                    progressAnimator.setTargetProgress(0.48f);
                }
                break;
            case 50:
                // The earlier wave has finished its job, so its reference is dropped before the
                // next one replaces it.
                currentWaveUpdatePool = null;
                if (progress < 1) {
                    // 128 is one flag, so the single run goes straight to 1. The creep target 0.8
                    // is below where the first wave ended.
                    startProgressWave(128, 1);
                    progressAnimator.setTargetProgress(0.8f);
                }
                break;
            case 100:
                currentWaveUpdatePool = null;
                // Completion ends the timeout window, so NO_TIMEOUT is not reported after success.
                MainThread.cancelCallbacks(timeoutRunnable);
                showFinalPanel();
                break;
            default:
        }
    }

    private void showFinalPanel() {
        // True on a first pass, where progress still holds the opening snapshot. A fragment
        // restored after a saved level of 1.0 shows everything at once.
        final boolean needAnimation = progress < 1.0f;
        // Builds the description from a string template whose welcome and product tags are swapped
        // for styled spans. EulaShowRunnable goes to the panel as its runnable.
        mMessagePanel.show(AppUtils.applyTagSpans(getResources().getString(R.string.install_get_now_desc,
                getResources().getString(R.string.opera_mini)), new TagSpan[]{new TagSpan("<welcome>", "</welcome>", new TextAppearanceSpan(getContext(),
                R.style.WelcomeLabel)), new TagSpan("<product>", "</product>", new TextAppearanceSpan(getContext(),
                R.style.ProductLabel))}), null, null, new EulaShowRunnable(this), needAnimation);
        // With terms on, the panel fades in over 750 ms after a 350 ms delay, or appears at once
        // when no animation is wanted. Its title becomes the link that leaves the step.
        if (showTerms) {
            EventBus.post(new ActionRecord(LogKind.ZERO, "Show EULA link"));
            final View termsPanel = getView().findViewById(R.id.terms_panel);
            if (needAnimation) {
                ViewTransitions.fadeView(termsPanel, true, 750, 350);
            } else {
                termsPanel.setVisibility(View.VISIBLE);
            }
            termsPanel.findViewById(R.id.title).setOnClickListener(new EulaLinkClickListener(this, termsPanel));
        }

        // Number of retries persisted by RetryRunnable. It is 0 when none happened.
        int extraRetry = AppContext.getPreferences(PrefsKey.SESSION_RESTORE).getInt("install.retry", 0);
        // Reported once until a retry clears the flag. For example, two retries then success posts
        // InstallEvent(2) and "Install success:2".
        if (!sInstallState.successReported) {
            sInstallState.successReported = true;
            EventBus.post(new InstallEvent(extraRetry));
            EventBus.post(new ActionRecord(LogKind.ZERO, "Install success:" + extraRetry));
        }
        // The counter is cleared after success, so a later install counts from 0 again.
        if (extraRetry > 0) {
            AppContext.getPreferences(PrefsKey.SESSION_RESTORE).edit().remove("install.retry").apply();
        }
    }

    void stopProgress() {
        // Cancels the pending staged wave, if any, so no more stage runs move the wave.
        if (currentWaveUpdatePool != null) {
            MainThreadScheduler.cancel(currentWaveUpdatePool);
            currentWaveUpdatePool = null;
        }
        MainThread.cancelCallbacks(timeoutRunnable);
        // A target of 0 cancels any pending creep and schedules none, because the wave cannot be
        // below 0.
        progressAnimator.setTargetProgress(0.0f);
        // A null threshold list replaces the 0, 50 and 100 thresholds set by showProgressView.
        mWaveView.setProgressListener(this, null);
        progress = mWaveView.getProgress();
    }

    private void startProgressWave(int stages, float waveHeight) {
        int totalStages = 0;
        // Counts the set bits: i &= i - 1 clears the lowest one each pass. For 8204, the loop runs
        // three times.
        for (int i = stages; i != 0; i &= i - 1) {
            totalStages++;
        }

        // The same params object is shared by every post below, so each run sees how many stages
        // are left.
        ProgressWaveParams params = new ProgressWaveParams(this, totalStages, waveHeight);
        currentWaveUpdatePool = new ProgressWaveRunnable(this, params);

        // i & -i isolates the lowest set bit, and the update clears it. 8204 posts the same
        // runnable with 4, then 8, then 8192.
        for (int i = stages; i != 0; i &= ~(i & -i)) {
            int stage = i & -i;
            MainThreadScheduler.post(currentWaveUpdatePool, stage);
        }
    }

    void showFailure(boolean withAnimation) {
        // Only the first call builds the panel. Bus events, the echo result and decompression
        // failure can all arrive.
        if (started) {
            return;
        }

        started = true;
        stopProgress();

        // The wave drains to 0 over 800 ms, and progress is snapshotted as 0 for the coming retry.
        progress = 0.f;
        mWaveView.animateProgress(0.f, 800, true);

        String text;
        int titleId;
        // A decompression failure gets its own text and title, and its retry button exits the
        // process. Other failures use the blocked-network text when blocked is set.
        if (decompressFailed) {
            text = getString(R.string.install_form_action_desc, getString(R.string.opera_mini));
            titleId = R.string.install_form_action;
        } else {
            text = getString(blocked ? R.string.install_form_action_mouse_desc : 2131296284);
            titleId = R.string.install_form_mouse_action;
        }
        mMessagePanel.show(text, getResources().getString(titleId), new InstallRetryClickListener(this), withAnimation);
        // Decompression failure takes precedence, then push failure split by blocked. Otherwise
        // the language request is reported as failed. InstallState posts only the first such
        // result.
        InstallResult result = decompressFailed ? InstallResult.LIB_DECOMPRESS_FAILED :
                pushFailed ? (blocked ? InstallResult.BLOCKED_NETWORK : InstallResult.PUSHED_CONTENT_REQUEST_FAILED) :
                        InstallResult.LOC_REQUEST_FAILED;
        sInstallState.reportResult(result);
    }

    void showProgressView(boolean visible) {
        if (visible) {
            // A visible view resumes from the snapshot. A retry restarts from 0.15 without
            // touching the snapshot.
            mWaveView.setProgress(progress);
            mTitleView.setVisibility(View.VISIBLE);
            buttonPanel.setVisibility(View.VISIBLE);
        } else {
            mWaveView.setProgress(INITIAL_PROGRESS);
        }
        // Re-armed on every call, so a retry gets a fresh 60 s window.
        MainThread.postDelayed(timeoutRunnable, TimeUnit.SECONDS.toMillis(60));
        // onProgress is called with 0, 50 or 100 as the wave passes those points.
        mWaveView.setProgressListener(this, new int[]{0, 50, 100});
    }

    @Override
    public void onRequestDone() {
        // The finished echo request decides the blocked flag, which showFailure uses to choose its
        // text and result.
        blocked = sEchoRequest.isForbidden();
        sEchoRequest = null;
        showFailure(true);
    }
}
