/*
 * Base for a settings screen. onCreateView inflates a wrapper layout, inflates the settings
 * content into its scroll view, runs the onViewCreated and onSetupView hooks for subclasses, and
 * registers an event handler. That handler later redraws parts of the screen when bus events
 * arrive. The setup helpers each look up a view in this.view and attach a listener, so they can
 * only run while view is non-null, between onCreateView and onDestroyView. Setting changes are
 * tracked from onCreate until onResume.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.opera.android.custom_views.StylingImageView;
import com.opera.android.custom_views.StylingTextView;
import com.opera.android.settings.StatusButton;

public abstract class SettingsFragment extends BaseSettingsFragment implements View.OnClickListener {
    /**
     * One bus subscriber per fragment, registered in onCreateView and unregistered in
     * onDestroyView, so bus events reach the fragment only while its view exists.
     */
    private final SettingsFragmentEventHandler                      eventHandler    = new SettingsFragmentEventHandler(this, (byte) 0);
    /**
     * Wraps the outer layout with one action item whose clicks go to this fragment's onClick. It
     * is inflated in onCreateView and released in onDestroyView.
     */
    private final ActionItem                          layout          = ActionItem.of(2130903459)
                                                                                  .setItem(2131297037, this);
    /**
     * Receives every SettingChangedEvent through the event handler; onResume calls endChange on
     * it.
     */
    final         SettingsChangeTracker              helper          = new SettingsChangeTracker();
    /**
     * Root view of the screen; it is null outside the view lifecycle, and every setup helper
     * dereferences it.
     */
    protected     View                               view;

    /**
     * Redraws the sync status row from SyncManager. The paused indicator gets visibility 0
     * (VISIBLE) only while sync is paused, and 8 (GONE) otherwise. When logged in, the row shows
     * the account name and enables the arrow; otherwise the name is emptied and hidden and the
     * arrow disabled. The event handler calls this again on each LoginEvent.
     */
    final void updateStatus() {
        View target = this.view.findViewById(2131755088);
        StylingTextView statusText = (StylingTextView) target.findViewById(2131755930);
        StylingTextView accountName = (StylingTextView) target.findViewById(2131755931);
        AppServices.getSyncManager();
        StylingImageView arrowIcon = (StylingImageView) this.view.findViewById(2131755933);
        this.view.findViewById(2131755934).setVisibility(SyncManager.isSyncPaused() ? 0 : 8);
        if (SyncManager.isLoggedIn()) {
            statusText.setText(2131297026);
            statusText.setTextGravity(80);
            accountName.setText(SyncManager.getSyncUserName());
            accountName.setVisibility(0);
            arrowIcon.setEnabled(true);
            // This return keeps the logged-out branch below from overwriting the logged-in
            // display.
            return;
        }
        statusText.setText(2131297025);
        statusText.setTextGravity(16);
        accountName.setText("");
        accountName.setVisibility(8);
        arrowIcon.setEnabled(false);
    }

    /**
     * Hook that runs after onCreateView and again after each dialog request or setting change from
     * the event handler, so overrides must be safe to run repeatedly.
     */
    protected void onSetupView() {}

    protected final void setupStatusView() {
        this.view.findViewById(2131755088).setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick(View view) {
                // A debounced click can arrive after the fragment has left, so the sync screen
                // opens only while it is attached, added and not being removed.
                if (!SettingsFragment.this.isDetached() && SettingsFragment.this.isAdded() && !SettingsFragment.this.isRemoving()) {
                    AppUtils.showSyncScreen("settings", false);
                }
            }
        });
        // Fills the row straight away instead of waiting for the first LoginEvent.
        updateStatus();
    }

    protected final void setupSecondaryButton() {
        setClickListener(2131755186, new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick(View v) {
                // The installation-ID button is passed through so the dialog can show the new ID
                // after a reset; a SettingsEvent is posted each time the dialog is opened.
                ClearDataFragment fragment = ClearDataFragment.newInstance((StatusButton) SettingsFragment.this.view.findViewById(2131755204));
                fragment.showIn(v.getContext());
                EventBus.post(new SettingsEvent((byte) 0));
            }
        });
    }

    protected final void setupInstallationId() {
        StatusButton btnInstallationId = (StatusButton) this.view.findViewById(2131755204);
        btnInstallationId.setStatus(AppEnvironment.getSettingsManager().getString("installation_id"));
        btnInstallationId.setOnClickListener(new View.OnClickListener() {
            // The counter lives in this listener, so each call to setupInstallationId starts again
            // from 0.
            private int clickCount = 0;

            @Override
            public final void onClick(View v) {
                this.clickCount++;
                // Only the seventh click posts the event; clicks 8, 9 and later fail the equality
                // check and post nothing more.
                if (this.clickCount == 7) {
                    EventBus.post(new DebugModeEnabledEvent());
                }
            }
        });
    }

    protected final void setupVersion() {
        String version = DeviceEnv.getOwnPackageInfo(getContext()).versionName;
        StatusButton target = (StatusButton) this.view.findViewById(2131755200);
        // When DeviceEnv.isPlayStoreInstalled() is true, the version is formatted into a string
        // and clicks open the store page for this package after posting ResetEvent. Otherwise only
        // the caption changes and no click listener is set here. Either way the status shows the
        // version text.
        if (DeviceEnv.isPlayStoreInstalled()) {
            version = getString(2131297042, version);
            target.setOnClickListener(new DebouncedClickListener() {
                @Override
                public final void onDebouncedClick(View view) {
                    EventBus.post(new ResetEvent((byte) 0));
                    AppUtils.openStore(SettingsFragment.this.getActivity(), SettingsFragment.this.getActivity().getPackageName(), null);
                }
            });
        } else {
            target.setCaption(2131297043);
        }
        target.setStatus(version);
    }

    protected final void setupNotificationsButton() {
        setClickListener(2131755191, new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick(View view) {
                // Same lifecycle guard as the status row. The transition is not run here; it is
                // built with ADD and posted to the bus for another component to carry out.
                if (!SettingsFragment.this.isDetached() && SettingsFragment.this.isAdded() && !SettingsFragment.this.isRemoving()) {
                    FragmentTransitionBuilder builder = FragmentTransitionOptions.builder(NotificationSettingsFragment.newInstance());
                    builder.transition = TransitionMode.ADD;
                    // FragmentTransaction.TRANSIT_FRAGMENT_FADE
                    builder.transitStyle = 4099;
                    EventBus.post(builder.build());
                }
            }
        });
    }

    protected final void updateDefaultBrowserState() {
        // Resolves the current default browser and redraws its row through bindShareTarget.
        bindShareTarget(DefaultBrowserHelper.resolveDefaultBrowser(getActivity()));
    }

    /**
     * The row can end up in one of three states. It is hidden when there is no resolvable package
     * or when this app is already the default. When match is above 0, it shows the default
     * browser's label, and a click opens the dialog type chosen by DefaultBrowserHelper. Otherwise
     * it shows a different caption with an empty status, and a click opens the SettingsSetDefault
     * dialog. The event handler also calls this method on each ResolveInfoWrapper event.
     */
    final void bindShareTarget(ResolveInfo defaultBrowserResolveInfo) {
        if ((defaultBrowserResolveInfo == null || defaultBrowserResolveInfo.activityInfo == null || defaultBrowserResolveInfo.activityInfo.packageName == null
             || defaultBrowserResolveInfo.activityInfo.packageName.equals(getActivity().getPackageName()))) {
            this.view.findViewById(2131755190).setVisibility(8);
            return;
        }
        StatusButton statusButton = (StatusButton) this.view.findViewById(2131755190);
        if (defaultBrowserResolveInfo.match > 0) {
            statusButton.setVisibility(0);
            statusButton.setStatus(getString(2131296476, defaultBrowserResolveInfo.activityInfo.loadLabel(getActivity().getPackageManager())
                                                                    .toString()));
            statusButton.setOnClickListener(new DebouncedClickListener() {
                @Override
                public final void onDebouncedClick(View view) {
                    DefaultBrowserHelper.setFromSettings(true);
                    DefaultBrowserHelper.showDialog(DefaultBrowserHelper.chooseDialogType());
                }
            });
            return;
        }
        statusButton.setVisibility(0);
        statusButton.setCaption(2131296477);
        statusButton.setStatus("");
        statusButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick(View view) {
                DefaultBrowserHelper.setFromSettings(true);
                DefaultBrowserHelper.showDialog(DefaultDialogType.SettingsSetDefault);
            }
        });
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.view = this.layout.inflate(inflater, container);
        // The settings content is inflated as a child of the wrapper's scroll view before the
        // hooks run, so the hooks can find its views.
        inflater.inflate(2130903049, (ScrollView) this.view.findViewById(2131755493));
        onViewCreated(this.view);
        onSetupView();
        // Registration comes last, so handler callbacks always find a fully built view.
        EventBus.register(this.eventHandler);
        return this.view;
    }

    protected final void bindLayout(int layoutId) {
        // Delegates to bindStatusButton for the given id within this.view.
        bindStatusButton(this.view, layoutId);
    }

    /**
     * Hook that gets the root view and runs before onSetupView.
     */
    protected void onViewCreated(View contentView) {}

    protected final void setClickListener(int resId, View.OnClickListener listener) {
        // The id must exist in this.view; findViewById returns null otherwise and the call throws.
        this.view.findViewById(resId).setOnClickListener(listener);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Posts an attach event every time the fragment attaches to a context.
        EventBus.post(new SettingsAttachedEvent());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts a change window on the tracker class; onResume closes it through the helper
        // instance with the current context.
        SettingsChangeTracker.beginChange();
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.helper.endChange(getContext());
    }

    @Override
    public void onClick(View v) {
        // Only clicks from view id 2131755463 dismiss the fragment; clicks from any other view are
        // ignored.
        if (v.getId() == 2131755463) {
            dismissFragment();
        }
    }

    final void setupLink(boolean useDefaultBrowser, int buttonId, String url) {
        setClickListener(buttonId, new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick(View v) {
                Uri uri = Uri.parse(url);
                // With useDefaultBrowser false, the link always opens in the app. With it true,
                // the link falls back to the app only when opening it externally fails. The in-app
                // path posts a NavigationRequest and then dismisses the settings screen.
                if (!useDefaultBrowser || !AppUtils.openExternally(SettingsFragment.this.getContext(), uri)) {
                    EventBus.post(new NavigationRequest(url, NavigationSource.UiLink, (byte) 0));
                    SettingsFragment.this.dismissFragment();
                }
            }
        });
    }

    @Override
    public final void onDestroyView() {
        // Clears the view reference and releases the layout before unregistering, matching what
        // onCreateView set up.
        this.view = null;
        this.layout.release();
        super.onDestroyView();
        EventBus.unregister(this.eventHandler);
    }
}
