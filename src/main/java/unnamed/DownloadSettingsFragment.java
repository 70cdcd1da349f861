/*
 * Settings screen for downloads. onCreateView inflates three switches, a folder button and a
 * status button into the shared action layout. A new download folder is picked through a file
 * picker, whose result SettingsResultListener stores. A preferences listener built with this
 * fragment is registered on the event bus in onCreate and unregistered in onDestroy. refreshFolder
 * and refreshPreference redraw rows from the stored values. On tablets the dialog container's back
 * press also trims the back stack.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.custom_views.DialogContainer;
import com.opera.android.settings.StatusButton;
import com.opera.android.settings.SwitchButton;

public final class DownloadSettingsFragment extends BaseSettingsFragment implements View.OnClickListener {

    private View contentView;
    /**
     * Read at construction, then again in onCreate and refreshFolder; its display name labels the
     * location button and its URI is where the picker starts.
     */
    private OperaFile currentFolder = AppEnvironment.getSettingsManager().getDownloadFolder();
    private final ActionItem layout = ActionItem.of(R.layout.action_layout).setItem(R.string.download_settings_title, this);
    private DownloadPrefsListener prefsListener;
    /**
     * The picker reports a chosen folder to SettingsResultListener, which only stores it; the
     * button label changes when refreshFolder runs.
     */
    private final FilePickerHandler filePicker = new FilePickerHandler(new SettingsResultListener(this));

    SwitchButton thirdSwitch;
    SwitchButton secondSwitch;
    SwitchButton firstSwitch;
    private StatusButton locationButton;
    StatusButton statusButton;

    public static DownloadSettingsFragment newInstance() {
        return new DownloadSettingsFragment();
    }

    final void refreshFolder() {
        currentFolder = AppEnvironment.getSettingsManager().getDownloadFolder();
        // locationButton is null until onCreateView, so a call before the view exists only
        // refreshes the cached folder.
        if (locationButton != null) {
            locationButton.setStatus(currentFolder.getDisplayName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = layout.inflate(inflater, container);
        final ViewGroup content = (ViewGroup) view.findViewById(R.id.layout_container);
        // Inflated with the container's layout params but not attached, then added explicitly on
        // the next line.
        contentView = inflater.inflate(R.layout.download_settings_view, content, false);
        content.addView(contentView);

        firstSwitch = (SwitchButton) contentView.findViewById(R.id.setting_always_ask_for_location);
        setupSwitchButton(firstSwitch);

        secondSwitch = (SwitchButton) contentView.findViewById(R.id.setting_remember_source);
        setupSwitchButton(secondSwitch);

        thirdSwitch = (SwitchButton) contentView.findViewById(R.id.setting_prompt_open_after_download);
        setupSwitchButton(thirdSwitch);

        locationButton = (StatusButton) contentView.findViewById(R.id.location_button);
        locationButton.setOnClickListener(DebouncedClickListener.wrap(this));
        locationButton.setStatus(currentFolder.getDisplayName());

        statusButton = (StatusButton) contentView.findViewById(R.id.status_button);
        setupStatusButton(statusButton);

        // The root is cast to DialogContainer only on tablets.
        if (DensityUtils.isTablet()) {
            ((DialogContainer) view).backPressListener = this::handleBackPress;
        }
        return view;
    }

    /**
     * Shows the stored value again on the row bound to a setting's key.
     */
    final void refreshPreference(View row) {
        if (row instanceof SwitchButton) {
            setupSwitchButton((SwitchButton) row);
        } else if (row instanceof StatusButton) {
            setupStatusButton((StatusButton) row);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded to the picker after the superclass has seen it.
        filePicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefsListener = new DownloadPrefsListener(this);
        EventBus.register(prefsListener);
        // Re-reads the folder so the value cached at construction is current before the view is
        // built.
        refreshFolder();
    }

    boolean handleBackPress() {
        // Pops the back stack until at most one entry is left, then always returns false.
        if (getFragmentManager() != null) {
            while (getFragmentManager().getBackStackEntryCount() > 1) {
                getFragmentManager().popBackStackImmediate();
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        final int i = view.getId();
        if (i == R.bool.toolbar_label_layout) {
            getFragmentManager().popBackStack();
        } else if (i == R.id.location_button) {
            // Opens the picker at the current folder's URI string.
            filePicker.requestAccess(null, currentFolder.getUri().toString(), false);
        }
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onCreate, so the listener does not stay on the bus after
        // destroy.
        EventBus.unregister(prefsListener);
        super.onDestroy();
    }
}
