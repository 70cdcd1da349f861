/*
 * Startup screen that shows a wave progress animation while data migration runs, and asks the user
 * to sign in or allow push content when needed. onCreate arms a timeout. onResume either shows a
 * sync consent dialog and schedules subscribeAndStart, or calls subscribeAndStart at once.
 * subscribeAndStart registers a MigrationEventSubscriber, which re-shows the prompt on sign-in or
 * push events. While autoProgress is on, each progress callback from the wave eases progress
 * toward a ceiling. A callback at 100, or the timeout, ends migration through the host activity.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.custom_views.WaveView;

public final class DataMigrationFragment extends StartupFragment implements View.OnClickListener, WaveView.ProgressListener {
    /**
     * Fraction from 0 to 1 that the wave should show. It is restored from saved state and defaults
     * to 0.2.
     */
    private float progress;
    private MessagePanel messagePanel;

    private AlertDialog dialog;
    private final Runnable subscribeRunnable = new Runnable() {
        @Override
        public final void run() {
            subscribeAndStart();
        }
    };
    private MigrationEventSubscriber eventSubscriber;
    WaveView progressView;
    /**
     * Cleared by the timeout. After that, progress callbacks stop easing and only a callback at
     * 100 has an effect.
     */
    boolean autoProgress = true;
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public final void run() {
            autoProgress = false;
            if (progressView != null && progressView.running) {
                // A running wave is animated to full over one second, and onProgress finishes
                // migration once it reports 100. If the wave is not running, migration ends right
                // away.
                progressView.animateProgress(1.0f, 1000, false);
            } else {
                finishMigration();
            }
        }
    };

    public DataMigrationFragment() {
        super(FragmentType.UPGRADE);
    }

    final void subscribeAndStart() {
        eventSubscriber = new MigrationEventSubscriber(this);

        // Prompts only when sign-in is still required or push content has not been requested. On
        // this first showing the prompt appears without sliding.
        if (SignInFlow.isRequired() || PushContentManager.getState() == PushState.NOT_REQUESTED) showPrompt(false);

        EventBus.register(eventSubscriber);
    }

    final void updateProgress() {
        setWaveProgress(progress);
    }

    /**
     * The host activity must implement MigrationCompleteListener, or this cast throws
     * ClassCastException.
     */
    final void finishMigration() {
        ((MigrationCompleteListener) getActivity()).finish2();
    }

    private void setWaveProgress(float progress) {
        // Converts the fraction to a whole percent paired with 100, so 0.5 becomes {50, 100}. It
        // also makes this fragment the wave's listener again.
        int[] percent = new int[]{(int) (progress * 100), 100};
        progressView.setProgressListener(this, percent);
    }

    void showPrompt(boolean retry) {
        final int progressDuration = getResources().getInteger(R.integer.wave_progress_duration);
        final float progressTarget = 0.2f;
        final int slideDuration = progressDuration * 4;

        // The listener is detached before progress jumps to 0.2 and animates over four times the
        // configured wave duration. updateProgress reattaches it later.
        progressView.setProgressListener(null, null);
        progress = progressTarget;
        progressView.animateProgress(progressTarget, slideDuration, true);

        messagePanel.show(getResources().getString(R.string.migration_account_sync_title),
                getResources().getString(R.string.migration_app),
                this, retry);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Removes the fragment as the wave's listener once the view is gone.
        progressView.setProgressListener(null, null);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // When a migration is pending, the user must pick sync or postpone, because the dialog
        // cannot be cancelled. Subscribing is deferred through MainThreadScheduler with flag 8.
        if (AppUtils.hasPendingMigration(getActivity().getApplicationContext())) {
            MainThreadScheduler.post(subscribeRunnable, 8);

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.migration_dialog_title);
            builder.setMessage(R.string.migration_dialog_sync_message);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.migration_dialog_sync, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    AppUtils.setMigrationAccepted(true);
                }
            });
            builder.setNegativeButton(R.string.dialog_postpone, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    // Stores the decline in preferences before marking the migration as not
                    // accepted.
                    AppContext.getPreferences(PreferenceCategory.DATA_MIGRATION).edit().putInt("user.decline", 1).apply();
                    AppUtils.setMigrationAccepted(false);
                }
            });
            dialog = builder.show();
        }
        else {
            subscribeAndStart();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.data_migration_fragment, container, false);
        ViewStyler.applyTo(root.findViewById(R.id.subtitle));

        progressView = (WaveView) root.findViewById(R.id.progress);

        // Restores the progress saved by onSaveInstanceState, or falls back to 0.2 on first
        // creation.
        progress = savedInstanceState != null ? savedInstanceState.getFloat("initialProgress", 0.2f) : 0.2f;
        progressView.setProgress(progress);
        updateProgress();

        messagePanel = new MessagePanel(root.findViewById(R.id.buttons));

        return root;
    }

    @Override
    public final void onProgress(int p) {
        if (p == 100) finishMigration();
        else if (autoProgress) {
            // Each callback moves progress halfway to the ceiling. Starting at 0.2 with a ceiling
            // of 0.8, it goes to 0.5, then 0.65, then 0.725. The ceiling is 0.9 instead when
            // scheduler flag 8 is set.
            float target = MainThreadScheduler.hasFlags(8) ? 0.9f : 0.8f;
            progress += (target - progress) * 0.5f;
            progressView.animateProgress(progress, 5000, false);
            setWaveProgress(progress);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppServices.ensureInitialized();

        // Starts the timeout fallback, which onDestroy cancels.
        MainThreadScheduler.post(timeoutRunnable, 8332);
    }

    @Override
    public final void onPause() {
        // Undoes onResume: cancels the pending subscribe, unregisters the subscriber and dismisses the
        // dialog.
        MainThreadScheduler.cancel(subscribeRunnable);
        if (eventSubscriber != null) {
            EventBus.unregister(eventSubscriber);
            eventSubscriber = null;
        }
        super.onPause();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saves the wave's own progress value for onCreateView to restore.
        savedInstanceState.putFloat("initialProgress", progressView.getProgress());
    }

    @Override
    public final void onClick(View v) {
        // The listener is removed first, so further taps do nothing until the panel sets a new
        // one.
        v.setOnClickListener(null);

        // Fades the panel out. Then it starts sign-in or the push request, whichever is still
        // needed, and reattaches the progress listener.
        messagePanel.show(new Runnable() {
            @Override
            public final void run() {
                if (SignInFlow.isRequired()) {
                    SignInFlow.start(getActivity());
                }
                if (PushContentManager.getState() == PushState.NOT_REQUESTED) {
                    PushContentManager.tryStartPushRequest();
                }
                updateProgress();
            }
        });
    }

    @Override
    public final void onDestroy() {
        MainThreadScheduler.cancel(timeoutRunnable);
        super.onDestroy();
    }
}
