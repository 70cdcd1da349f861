/*
 * Lists one setting's options as radio buttons and writes the chosen value back to the settings
 * manager. onCreateView reads the current int, the labels and an optional value table, then adds
 * one button for each non-negative value, tagged with that value. A tap records the tag, calls
 * onOptionChanged when a different button is picked, posts a ViewClickedEvent and dismisses;
 * onDestroy then writes selectedValue under the key. Subclasses may change the theme, the option
 * layout, the option view and the window placement.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.TextView;

import com.opera.android.custom_views.RadioButton;
import com.opera.android.settings.SettingsManager;

public class SettingChoiceDialog extends BaseDialogFragment {

    protected String settingKey;
    protected String settingTitle;
    protected int themeResId = R.style.SettingsTheme;
    protected ViewGroup optionContainer;
    protected int optionLayoutResId = R.layout.settings_dialog_option_layout;
    private View rootView;
    /** The row the dialog opened from (set by BaseSettingsFragment); null leaves the window where it is. */
    View anchorView;

    // Currently selected value, stored back to the settings on destroy
    int selectedValue;

    public static SettingChoiceDialog newInstance(String title, String settingKey) {
        SettingChoiceDialog dialog = new SettingChoiceDialog();
        dialog.putArguments(title, settingKey);
        return dialog;
    }

    protected View createOptionView(LayoutInflater inflater, String[] optionNames, int index,
                                    boolean isChecked) {
        RadioButton optionView =
                (RadioButton) inflater.inflate(R.layout.settings_dialog_option_item,
                        optionContainer, false);
        optionView.setId(ViewUtils2.newViewId());
        optionView.setText(optionNames[index]);
        // A tap reads this tag back as the new value, and findViewWithTag looks buttons up by it.
        optionView.setTag(index);
        optionView.setChecked(isChecked);
        return optionView;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTheme(themeResId);

        if (savedInstanceState == null) {
            // A first creation reads the key and title from the putArguments bundle; a recreation
            // reads the copies written in onSaveInstanceState.
            savedInstanceState = getArguments();
        }
        settingKey = savedInstanceState.getString("setting_key");
        settingTitle = savedInstanceState.getString("setting_title");
    }

    protected void onOptionChanged(View currentOptionView, View previousOptionView) {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, final ViewGroup container,
                                   Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.settings_dialog_with_divider, container, false);

        ViewGroup layout = (ViewGroup) rootView.findViewById(R.id.layout);
        // The option layout goes into the frame first, so optionContainer can only be found after
        // this step.
        inflater.inflate(optionLayoutResId, layout);

        optionContainer = (ViewGroup) rootView.findViewById(R.id.option_container);

        TextView header = (TextView) rootView.findViewById(R.id.header_text);
        header.setText(settingTitle);

        SettingsManager settingsManager = AppEnvironment.getSettingsManager();
        selectedValue = settingsManager.getInt(settingKey);
        int[] values = settingsManager.getOptionValues(settingKey);
        String[] optionNames = settingsManager.getOptionLabels(getActivity(), settingKey);

        for (int i = 0; i < optionNames.length; i++) {
            // Without a value table the index is the value; a table must have an entry for each
            // label, and with {-1, 0, 1} the first label gets no button.
            int option = (values != null) ? values[i] : i;
            if (option >= 0) {
                boolean isChecked = option == selectedValue;
                final View optionView = createOptionView(inflater, optionNames,
                        option, isChecked);
                optionView.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public final void onDebouncedClick(View view) {
                        // Taps are ignored once the fragment is being removed, is not added or is
                        // detached, so a late tap neither changes the value nor dismisses.
                        if (!isRemoving() && isAdded() && !isDetached()) {
                            // Looked up before selectedValue changes, so this is the old value's
                            // button, or null if that value has none.
                            View previousOptionView =
                                    optionContainer.findViewWithTag(selectedValue);
                            selectedValue = (Integer) view.getTag();
                            if (optionView != previousOptionView) {
                                onOptionChanged(optionView, previousOptionView);
                            }
                            // The event text joins the key and the value; obml_text_size with 2
                            // gives obml_text_size:2.
                            EventBus.post(new ViewClickedEvent(settingKey + ":" + selectedValue));
                            // Dismissing does not save; the value is written only in onDestroy.
                            dismiss();
                        }
                    }
                });
                optionContainer.addView(optionView);
            }
        }

        return rootView;
    }

    protected final void putArguments(String title, String settingKey) {
        Bundle args = new Bundle();
        args.putString("setting_key", settingKey);
        args.putString("setting_title", title);
        setArguments(args);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("setting_key", settingKey);
        outState.putString("setting_title", settingTitle);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog result = super.onCreateDialog(savedInstanceState);
        result.setCanceledOnTouchOutside(true);
        return result;
    }

    /** Hook for subclasses that place the window against anchorView once the options are laid out. */
    protected ViewTreeObserver.OnGlobalLayoutListener createLayoutListener(Window window, View anchorView) {
        return null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // A listener is attached only when there is an anchor and the subclass returns a listener;
        // the base hook returns null.
        ViewTreeObserver.OnGlobalLayoutListener listener =
                anchorView == null ? null : createLayoutListener(getDialog().getWindow(), anchorView);
        if (listener != null) {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // This write also happens when nothing was tapped, storing back the value read in
        // onCreateView.
        AppEnvironment.getSettingsManager().setInt(settingKey, selectedValue);
    }


}
