/*
 * Adapter for a language-choice dialog that shows header rows and radio-button rows. Checking a
 * row stores that item's language code, logs the selection and dismisses the dialog.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.custom_views.RadioButton;

final class ChoiceAdapter extends LanguageListAdapter implements CheckedChangeListener {
    final ChoiceDialog dialog;

    public ChoiceAdapter(ChoiceDialog choiceDialog, Context context) {
        super(context);
        this.dialog = choiceDialog;
    }

    @Override
    protected final View createView(LanguageItem languageItem, ViewGroup viewGroup) {
        // Header items use their own layout and are never bound as radio buttons.
        int i = languageItem.isHeader() ? R.layout.talk_language_item_header : R.layout.talk_language_item;
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(i, viewGroup, false);
        if (!languageItem.isHeader()) {
            // Only choice rows get these Boolean tags; header rows are inflated untagged.
            inflate.setTag(R.id.tooltip_ignore_width, Boolean.valueOf(true));
            inflate.setTag(R.id.tooltip_ignore_height, Boolean.valueOf(true));
        }
        return inflate;
    }

    @Override
    protected final void bindView(int i, LanguageItem languageItem, View view) {
        if (!languageItem.isHeader()) {
            RadioButton button = (RadioButton) view;
            button.setText(languageItem.sortKey);
            // The listener is detached while the checked state is set, so rebinding a recycled
            // view cannot fire onCheckedChanged and switch the language by itself.
            button.checkedChangeListener = null;
            // A row is checked only when its adapter position equals the parent's selectedIndex.
            boolean checked = i == this.selectedIndex;
            button.setClickable(true);
            button.setChecked(checked);
            // The current choice cannot be clicked again
            if (checked) {
                button.setClickable(false);
            }
            button.checkedChangeListener = this;
            // The tag holds the item so that onCheckedChanged can read its code.
            button.setTag(languageItem);
        }
    }

    @Override
    public final void onCheckedChanged(RadioButton button) {
        // Only a change to checked acts; unchecking a row is ignored.
        if (button.isChecked()) {
            LanguageUtils.setLanguageCode(((LanguageItem) button.getTag()).code);
            IoUtils.logLanguageEvent(LanguageLogKeys.SELECTED);
            this.dialog.dismiss();
        }
    }
}
