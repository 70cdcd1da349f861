/*
 * Shows a choice dialog's options as radio buttons, with header rows in their own layout. Checking
 * a button stores its option's value, notifies settings of a selection change, and dismisses the
 * dialog.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.custom_views.RadioButton;

final class RadioListAdapter extends OptionListAdapter implements RadioButtonListener {
    final ChoiceDialog dialog;

    public RadioListAdapter(ChoiceDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
    }

    @Override
    protected final View createView(Option option, ViewGroup parent) {
        // Headers and options inflate different layouts; only option rows get the two Boolean
        // tags.
        int i = option.isHeader() ? 2130903236 : 2130903234;
        View view = LayoutInflater.from(parent.getContext()).inflate(i, parent, false);
        if (!option.isHeader()) {
            view.setTag(2131755102, Boolean.valueOf(true));
            view.setTag(2131755101, Boolean.valueOf(true));
        }
        return view;
    }

    @Override
    protected final void bindView(int position, Option option, View view) {
        if (!option.isHeader()) {
            RadioButton radioButton = (RadioButton) view;
            radioButton.setText(option.title);
            // The listener is cleared before setChecked and restored after, so binding cannot
            // trigger onCheckedChanged through it.
            radioButton.listener = null;
            boolean checked = position == this.selectedIndex;
            radioButton.setClickable(true);
            radioButton.setChecked(checked);
            // The selected row stops being clickable, so only other rows can change the choice.
            if (checked) {
                radioButton.setClickable(false);
            }
            radioButton.listener = this;
            radioButton.setTag(option);
        }
    }

    @Override
    public final void onCheckedChanged(RadioButton button) {
        // Ignores unchecking; the option comes from the tag set in bindView.
        if (button.isChecked()) {
            OptionPreferences.select(((Option) button.getTag()).value);
            this.settings.notifyChanged(ChangeType.SELECTION);
            this.dialog.dismiss();
        }
    }
}
