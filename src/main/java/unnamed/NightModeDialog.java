/*
 * Shows the night mode settings sheet, which has a night mode switch, a sunset switch and a
 * brightness seek bar, all backed by the shared settings. The static show checks overlay
 * permission first. When the permission is missing, it puts up OverlayPermissionDialog with a
 * FragmentDialogRequest that carries this dialog. Both show overrides record a feature activation.
 * A NightModeSettingsObserver, registered in onCreate and unregistered in onDestroy, calls
 * refreshSwitches when "night_mode" changes, so the switches follow changes made elsewhere.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.opera.android.custom_views.StylingButton;
import com.opera.android.settings.SettingsManager;
import com.opera.android.settings.SwitchButton;

public final class NightModeDialog extends BaseDialogFragment implements SwitchListener {

    private final BrightnessSeekListener brightnessListener = new BrightnessSeekListener();
    private SeekBar brightnessBar;
    private View rootView;
    private NightModeSettingsObserver settingsReceiver;

    public static void show(Context activity) {
        // Built up front so it can be handed to the FragmentDialogRequest when the permission
        // dialog has to go first.
        final NightModeDialog dialog = new NightModeDialog();
        AppServices.getSettingsLauncher();
        // Without overlay permission, this dialog is not shown directly. The permission dialog
        // gets the request as its callback, and the same request is set as the navigator's prompt
        // after the permission dialog is shown.
        if (!PermissionManager.canDrawOverlays()) {
            final ShowRequest navigator = ShowRequest.forContext(activity);
            FragmentDialogRequest listener = new FragmentDialogRequest(dialog, navigator);
            OverlayPermissionDialog permissionDialog = new OverlayPermissionDialog();
            permissionDialog.callback = listener;
            permissionDialog.showIn(activity);
            navigator.setPrompt((DialogPrompt) listener);
        } else {
            dialog.showIn(activity);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        // Both overloads record the activation, since a fragment dialog can be shown through a
        // manager or through a transaction.
        FeatureUsageTracker.getInstance().recordActivation(EntryPoint.NIGHT_MODE_MENU);
    }

    @Override
    public int show(FragmentTransaction ft, String tag) {
        // Passes back the base class's back stack id unchanged after recording.
        int result = super.show(ft, tag);
        FeatureUsageTracker.getInstance().recordActivation(EntryPoint.NIGHT_MODE_MENU);
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogStyle(R.style.Theme_NightModeDialog);
        // Tied to the fragment's lifetime rather than its view, so onDestroy is where it is
        // unregistered.
        settingsReceiver = new NightModeSettingsObserver(this);
        EventBus.register(settingsReceiver);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Tapping outside the sheet dismisses it.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onDestroy() {
        EventBus.unregister(settingsReceiver);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.night_mode_menu, container, false);
        // The two-argument inflate attaches the switch layout to the given container, so the
        // return value is not needed.
        inflater.inflate(R.layout.switch_layout,
            (ViewGroup) rootView.findViewById(R.id.switch_container));

        ((TextView) rootView.findViewById(R.id.night_mode_header)).setText(
            R.string.night_mode_title_label);

        StylingButton cancelButton = (StylingButton) rootView.findViewById(
            R.id.night_mode_cancel_button);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText(R.string.cancel_dialog_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without touching any setting.
                dismiss();
            }
        });
        brightnessBar = (SeekBar) rootView.findViewById(R.id.night_mode_brightness);
        final Drawable stateImage = ResourceUtils.getDrawable(getContext(),
            R.drawable.state_indicator_selected);
        // mutate keeps the primary color tint from spreading to other users of the same drawable.
        stateImage.mutate().setColorFilter(
            new PorterDuffColorFilter(ThemeUtils.getPrimaryColor(), PorterDuff.Mode.MULTIPLY));
        // The thumb stacks two layers: a filled circle whose color depends on
        // DeviceEnv.stateColorLists(), under the tinted indicator image.
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        // The circle behind the indicator is smaller than the indicator image
        circle.setIntrinsicWidth((int) (stateImage.getIntrinsicWidth() * 0.7f));
        circle.setIntrinsicHeight((int) (stateImage.getIntrinsicHeight() * 0.7f));
        circle.getPaint().setColor(ResourceUtils.getColor(getContext(),
            DeviceEnv.stateColorLists() ? R.color.se : R.color.sd));
        LayerDrawable thumb = new LayerDrawable(
            new Drawable[]{new DrawableWrapper(circle), stateImage});
        brightnessBar.setThumb(thumb);
        // The stored level is applied before the listener is attached, so this initial setProgress
        // does not write the setting back or post an event.
        float currentLevel = AppSettingsHolder.getSettingsManager().getFloat("night_mode_brightness");
        final int progress = BrightnessSeekListener.progressFor(brightnessBar, currentLevel);
        brightnessBar.setProgress(progress);
        brightnessBar.setOnSeekBarChangeListener(brightnessListener);
        // refreshSwitches needs rootView and brightnessBar, so it runs only after both are set.
        refreshSwitches();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // refreshSwitches reads rootView, so it can only work between onCreateView and this point.
        rootView = null;
    }

    /**
     * Syncs both switches from settings. The sunset switch and the brightness bar are enabled only
     * while night mode is on. This dialog is then set as each switch's click listener.
     */
    final void refreshSwitches() {
        SwitchButton nightModeSwitch = (SwitchButton) rootView.findViewById(R.id.night_mode_switch);
        SwitchButton sunsetSwitch = (SwitchButton) rootView.findViewById(R.id.sunset_mode_switch);
        SettingsManager settings = AppSettingsHolder.getSettingsManager();
        nightModeSwitch.setChecked(settings.getBoolean("night_mode"));
        sunsetSwitch.setChecked(settings.getBoolean("night_mode_sunset"));
        sunsetSwitch.setEnabled(settings.getBoolean("night_mode"));
        brightnessBar.setEnabled(settings.getBoolean("night_mode"));
        nightModeSwitch.listener = this;
        sunsetSwitch.listener = this;
    }

    @Override
    public void onSwitchClick(SwitchButton b) {
        SettingsManager settings = AppSettingsHolder.getSettingsManager();
        if (b.getId() == R.id.night_mode_switch) {
            boolean state = b.isChecked();
            settings.setBoolean("night_mode", state);

            // If the switch was turned on but the setting reads back false, the enable did not
            // hold. On Android M and later the flow restarts through show, which asks for overlay
            // permission when it is missing, and this sheet closes.
            if (state && !settings.getBoolean("night_mode") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                show(getActivity());
                dismiss();
            }

        } else if (b.getId() == R.id.sunset_mode_switch) {
            boolean state = b.isChecked();
            // Stored as is; NightModeManager.apply reads it for the overlay tint.
            settings.setBoolean("night_mode_sunset", state);
        }
    }

}
