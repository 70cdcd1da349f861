/*
 * Keeps the dialog's selected set in step with its checkboxes. Checking a box adds its type and
 * unchecking removes it, and the ALL_TYPE box also shows or hides the free-text input.
 * refreshState runs after every change, so the submit button follows whether anything is selected.
 */
package unnamed;

import android.view.View;

import com.opera.android.custom_views.CheckBox;

final class FilterCheckListener implements CheckListener
{

    final FilterDialog owner;

    FilterCheckListener(FilterDialog filterDialog)
    {
        this.owner = filterDialog;
    }

    @Override
    public final void onCheckedChanged(CheckBox self)
    {
        // The tag is the box's index into owner.types, set when the dialog built it.
        int index = (Integer) self.getTag();
        FilterType type = owner.types.get(index);
        // Equality is by code, so any instance with code 0 counts as ALL_TYPE.
        if (type.equals(FilterType.ALL_TYPE))
        {
            if (self.isChecked())
            {
                owner.input.setVisibility(View.VISIBLE);
            } else
            {
                owner.input.setVisibility(View.GONE);
            }
        }
        if (self.isChecked())
        {
            owner.selected.add(type);
        } else
        {
            owner.selected.remove(type);
        }
        owner.refreshState();
    }
}
