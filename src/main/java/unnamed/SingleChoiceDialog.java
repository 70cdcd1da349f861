/*
 * Shows the keys of a DisplayNameResolver as radio buttons, sorted by DisplayNameComparator, and
 * reports the chosen key to a ChoiceListener when the dialog is dismissed. The resolver's default
 * key starts out selected; a tap stores the tapped ChoiceItem and dismisses, and onDismiss
 * forwards its pair. The fragment is retained, so the listener, the options and the selection
 * survive a rotation while the view is rebuilt.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.custom_views.RadioButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SingleChoiceDialog extends BaseDialogFragment {
    private ViewGroup optionContainer;
    private ChoiceListener listener;
    private LayoutInflater inflater;
    private DisplayNameResolver options;

    /**
     * Null until a default or a tap sets it; kept across view rebuilds, so a rebuilt list checks
     * the same item again.
     */
    ChoiceItem selected;

    public static SingleChoiceDialog newInstance(DisplayNameResolver options, ChoiceListener listener) {
        SingleChoiceDialog dialog = new SingleChoiceDialog();
        // Listener and options are plain fields rather than arguments, so they last only as long
        // as this retained instance.
        dialog.listener = listener;
        dialog.options = options;
        return dialog;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTheme(R.style.SettingsTheme);
        setRetainInstance(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View rootView = inflater.inflate(R.layout.settings_dialog_with_divider, container, false);

        ViewGroup layoutContainer = (ViewGroup) rootView.findViewById(R.id.layout);
        inflater.inflate(R.layout.settings_dialog_option_layout, layoutContainer);

        optionContainer = (ViewGroup) rootView.findViewById(R.id.option_container);
        ((TextView) rootView.findViewById(R.id.header_text)).setText(R.string.generic_menu_select_option);

        // Old rows are cleared before one button is added for each sorted key.
        optionContainer.removeAllViews();
        if (this.options != null) {
            DisplayNameResolver resolver = this.options;
            // The sorted option keys are computed once and cached on the resolver
            if (resolver.entries == null) {
                resolver.entries = new ArrayList<>(resolver.labelsByKey.keySet());
                Collections.sort(resolver.entries, new DisplayNameComparator(resolver, (byte) 0));
            }
            List<LowercasePair> sortedKeys = resolver.entries;
            LowercasePair defaultKey = this.options.defaultKey;
            for (LowercasePair option : sortedKeys) {
                ChoiceItem item = new ChoiceItem(option);
                // The default applies only while nothing is selected, so a tapped choice survives
                // a rebuild.
                if (selected == null && option.equals(defaultKey)) {
                    selected = item;
                }

                String displayOption = this.options.getDisplayName(option);
                // ChoiceItem equality compares the pairs, so a fresh item built on rebuild still
                // matches the kept selection.
                boolean isChecked = item.equals(selected);

                RadioButton optionView =
                    (RadioButton) this.inflater.inflate(R.layout.settings_dialog_option_item, optionContainer, false);
                optionContainer.addView(optionView);
                optionView.setText(displayOption);
                optionView.setChecked(isChecked);
                optionView.setTag(item);
                optionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        if (!isRemoving() && isAdded() && !isDetached()) {
                            selected = (ChoiceItem) v.getTag();
                            dismiss();
                        }
                    }
                });
            }
        }

        return rootView;
    }

    @Override
    public final void onDestroyView() {
        // On a rotation the kept fragment's old dialog closes with the old view: no dismissal.
        if (getDialog() != null && getActivity().isChangingConfigurations()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Any dismissal with a selection reports it, including a back press, since the
        // pre-selected default already counts as a selection.
        if (selected != null && listener != null) {
            listener.onSelected(selected.value);
        }
    }
}
