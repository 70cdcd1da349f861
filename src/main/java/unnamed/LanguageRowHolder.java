/*
 * Row holder in LanguagePickerDialog with a language label, a spinner, checked and selected icons,
 * and a tap handler. Tapping the row that is already selected hides the dialog. Tapping another
 * row makes its language the dialog's choice and redraws every registered row. When the dialog has
 * a listener, the tap also turns off clicks on all rows and reports the choice. onRowChecked
 * redraws the row against the dialog's current choice.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.opera.android.custom_views.PullSpinner;
import com.opera.android.custom_views.StylingTextView;

final class LanguageRowHolder extends RecyclerViewHolder
        implements LanguageRowListener
{
    /**
     * Set by LanguageRowAdapter on each bind; the click handler and onRowChecked both read it.
     */
    KeyValue locale;
    private View rowView;
    private View spinnerContainer;
    StylingTextView label;
    View checkedIcon;
    View selectedIcon;
    final LanguagePickerDialog dialog;

    LanguageRowHolder(LanguagePickerDialog languagePicker, View view)
    {
        super(view);
        dialog = languagePicker;
        rowView = view;
        label = (StylingTextView)view.findViewById(R.id.is_default);
        spinnerContainer = view.findViewById(R.id.player_container);
        checkedIcon = view.findViewById(R.id.average_rating);
        selectedIcon = view.findViewById(R.id.animated_height);
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Posted on every tap, before the selected check, carrying the row's language
                // field.
                EventBus.post(new CategoryTag(locale.language));
                if (rowView.isSelected()) {
                    dialog.hide();
                } else {
                    dialog.selected = locale;
                    dialog.notifyRows(false);
                    if (dialog.listener != null) {
                        // Every registered row has clicks turned off before the listener hears the
                        // choice, so no further row can be tapped meanwhile.
                        for (LanguageRowListener row : dialog.rowListeners) {
                            row.onRowUnbound();
                        }
                        dialog.listener.onLanguageSelected(dialog.selected);
                    }
                }
            }
        });
        rowView.setClickable(true);
        PullSpinner pullspinner = (PullSpinner)((ViewGroup)spinnerContainer).getChildAt(0);
        // The theme action keeps the spinner's color in step with the accent color; the next line
        // also sets it once for the current theme.
        ThemeUtils.setViewAction(pullspinner, new WeakViewAction(pullspinner) {
            @Override
            public final void apply(View view)
            {
                ((PullSpinner)view).setColor(ThemeUtils.getAccentColor());
            }
        });
        pullspinner.setColor(ThemeUtils.getAccentColor());
        pullspinner.setSpinning(false);
        pullspinner.setState(2);
        // Registering lets notifyRows and the click handler reach every holder this dialog
        // created.
        dialog.rowListeners.add(this);
    }

    /**
     * For the selected row, false shows the spinner container and checked icon, and true swaps the
     * checked icon for the selected icon. Any other row only has its spinner container hidden.
     */
    public final void onRowChecked(boolean hideSpinner) {
        boolean selected = dialog.selected != null && dialog.selected.equals(locale);
        itemView.setSelected(selected);
        if (selected) {
            if (hideSpinner) {
                checkedIcon.setVisibility(8);
                selectedIcon.setVisibility(0);
            } else {
                spinnerContainer.setVisibility(0);
                checkedIcon.setVisibility(0);
            }
        } else {
            spinnerContainer.setVisibility(8);
        }
    }

    /**
     * Turns off clicks on the whole row view.
     */
    public final void onRowUnbound() {
        rowView.setClickable(false);
    }
}
