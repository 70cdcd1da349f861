/*
 * Upgrade screen that fills a wave animation while startup work finishes, then tells the host
 * activity to move on. finishRunnable, posted in onCreate, ends the progress phase; until then
 * each onProgress call moves the wave halfway towards a cap, and a report of 100 calls goNext.
 * onStart registers an event receiver either at once or, when a data migration is pending, after a
 * delay while a dialog asks the user. A failed state or a language reload resets the wave and
 * shows a retry panel, whose click reloads and restarts the wave.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.custom_views.WaveView;

public final class UpgradeFragment extends TrackedFragment
    implements android.view.View.OnClickListener, WaveView.ProgressListener
{

    /**
     * Set only between registerEvents and onStop, which unregisters and clears it.
     */
    private UpgradeEventReceiver eventReceiver;
    /**
     * Fraction from 0 to 1 that the wave is heading to. It starts at 0.2 or at the saved level.
     */
    private float progress;
    private AlertDialog dialog;
    private MessagePanel messagePanel;
    /**
     * Posted with a delay in onStart while the migration dialog shows. onStop cancels it, so
     * registration can't happen after a stop.
     */
    private final Runnable startRunnable = new Runnable() {

        @Override
        public final void run()
        {
            registerEvents();
        }
    };
    private final Runnable finishRunnable = new Runnable() {

        @Override
        public final void run()
        {
            // Clearing the flag stops onProgress from setting new targets, so the only way on is
            // reaching 100.
            progressing = false;
            // Without a running wave nothing would report 100, so goNext runs directly. Otherwise
            // the wave animates to full and goNext is left to onProgress receiving 100.
            if (waveView == null || !waveView.running)
            {
                goNext();
                return;
            } else
            {
                waveView.animateProgress(1.0F, 1000, false);
                return;
            }
        }
    };
    WaveView waveView;
    /**
     * True until finishRunnable runs; while it is true, onProgress keeps advancing the target.
     */
    boolean progressing;

    public UpgradeFragment()
    {
        super(FragmentType.UPGRADE);
        progressing = true;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        // Saves the current wave level so a recreated view resumes from it instead of 0.2.
        bundle.putFloat("initialProgress", waveView.getProgress());
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        AppServices.ensureInitialized();
        // Schedules the end of the progress phase. onDestroy cancels it so it can't fire on a
        // destroyed fragment.
        MainThreadScheduler.post(finishRunnable, 8332);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        View view = layoutinflater.inflate(R.layout.upgrade_fragment, viewgroup, false);
        ViewStyler.applyTo(view.findViewById(R.id.upgrade_logo));
        waveView = (WaveView)view.findViewById(R.id.upgrade_wave);
        float f;
        if (bundle != null)
        {
            // The 0.2 default also covers a bundle that lacks the key.
            f = bundle.getFloat("initialProgress", 0.2F);
        } else
        {
            f = 0.2F;
        }
        progress = f;
        waveView.setProgress(progress);
        // Makes this fragment the wave's progress listener, which drives onProgress.
        restartWave();
        messagePanel = new MessagePanel(view.findViewById(R.id.upgrade_message_panel));
        return view;
    }

    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();
        // Detaches the listener so the wave no longer calls into a fragment that has no view.
        waveView.setProgressListener(null, null);
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        if (IoUtils.hasPendingMigration(getActivity().getApplicationContext()))
        {
            MainThreadScheduler.post(startRunnable, 8);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.migration_title);
            builder.setMessage(R.string.migration_message);
            // Not cancelable, so the user has to accept or decline.
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.migration_accept, new DialogInterface.OnClickListener() {

                @Override
                public final void onClick(DialogInterface dialoginterface, int i)
                {
                    IoUtils.setMigrationAccepted(true);
                }

            });
            builder.setNegativeButton(R.string.migration_decline, new DialogInterface.OnClickListener() {

                @Override
                public final void onClick(DialogInterface dialoginterface, int i)
                {
                    // A decline is also stored in preferences before the choice is reported.
                    AppServices.getSharedPreferences(PrefsKey.DATA_MIGRATION).edit().putInt("user.decline", 1).apply();
                    IoUtils.setMigrationAccepted(false);
                }

            });
            // Kept so onStop can dismiss it.
            dialog = builder.show();
        } else
        {
            registerEvents();
        }
    }

    final void registerEvents()
    {
        eventReceiver = new UpgradeEventReceiver(this, (byte)0);
        // The current state is checked directly, because subscribing only catches later events.
        if (LanguageUtils.isUsingDefault() || PushState.FAILED == PushContentManager.getState())
        {
            startWave(false);
        }
        EventBus.register(eventReceiver);
    }

    @Override
    public final void onStop()
    {
        // Cancelled first, so a pending startRunnable can't register after the stop.
        MainThreadScheduler.cancel(startRunnable);
        if (eventReceiver != null)
        {
            EventBus.unregister(eventReceiver);
            eventReceiver = null;
        }
        super.onStop();
        if (dialog != null)
        {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public final void onDestroy()
    {
        MainThreadScheduler.cancel(finishRunnable);
        super.onDestroy();
    }

    @Override
    public final void onProgress(int i)
    {
        // 100 is the final threshold that updateWave installs.
        if (i == 100)
        {
            goNext();
        } else
        if (progressing)
        {
            // Move halfway towards the current target
            float f = MainThreadScheduler.hasFlags(8) ? 0.9F : 0.8F;
            // With a 0.8 cap: 0.2 → 0.5 → 0.65 → 0.725, which approaches the cap but never reaches
            // it.
            f = (f - progress) * 0.5F + progress;
            progress = f;
            waveView.animateProgress(progress, 5000, false);
            // Re-arms the listener at the new level; for a progress of 0.65 the thresholds become
            // {65, 100}.
            updateWave(progress);
        }
    }

    @Override
    public final void onClick(View view)
    {
        // Removed first so a second tap can't start a second retry.
        view.setOnClickListener(null);
        messagePanel.show(new Runnable() {

            @Override
            public final void run()
            {
                // The panel callback can run after the fragment has left its activity, so that is
                // checked before getActivity() is used.
                if (!isDetached() && isAdded() && !isRemoving())
                {
                    if (LanguageUtils.isUsingDefault())
                    {
                        LanguageUtils.loadSavedPack(getActivity());
                    }
                    if (PushState.FAILED == PushContentManager.getState())
                    {
                        PushContentManager.tryStartPushRequest();
                    }
                    // Resumes the wave from the 0.2 level that startWave set.
                    restartWave();
                }
            }

        });
    }

    private void updateWave(float f)
    {
        int ai[] = new int[2];
        // The cast truncates, so 0.725 becomes 72.
        ai[0] = (int)(f * 100F);
        ai[1] = 100;
        waveView.setProgressListener(this, ai);
    }

    final void restartWave()
    {
        updateWave(progress);
    }

    void startWave(boolean flag)
    {
        int j = getResources().getInteger(2131623954);
        // The listener is removed first so the reset animation can't trigger onProgress or goNext.
        waveView.setProgressListener(null, null);
        progress = 0.2F;
        // Animates back to 0.2 over four times an integer resource value.
        waveView.animateProgress(progress, j * 4, true);
        messagePanel.show(getResources().getString(R.string.upgrade_failed), getResources().getString(R.string.upgrade_retry), this, flag);
    }

    /**
     * The host activity must implement NextStepListener, or the cast fails.
     */
    final void goNext()
    {
        ((NextStepListener)getActivity()).onNextStep();
    }
}
