/*
 * RecyclerView adapter for LanguagePickerDialog rows. It reads labels and language values from the
 * dialog's items list and the choice from the dialog's selected field, keeping no state of its
 * own.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.opera.android.custom_views.StylingTextView;

final class LanguageRowAdapter extends RecyclerAdapter<RecyclerViewHolder> {
    final LanguagePickerDialog dialog;

    private LanguageRowAdapter(LanguagePickerDialog languagePickerDialog) {
        dialog = languagePickerDialog;
    }

    @Override public final RecyclerViewHolder onCreateViewHolder(ViewGroup viewgroup, int i) {
        // Each holder created here adds itself to the dialog's rowListeners in its own
        // constructor.
        return new LanguageRowHolder(dialog, LayoutInflater.from(dialog.getContext()).inflate(R.layout.news_category_feed_source_row, viewgroup, false));
    }

    @Override public final void onBindViewHolder(RecyclerViewHolder viewholder, int position) {
        Pair2 pair = (Pair2) dialog.items.get(position);
        LanguageRowHolder holder = (LanguageRowHolder)viewholder;
        // Stored on the holder so its click handler and onRowChecked can compare this row with the
        // dialog's choice.
        holder.locale = (KeyValue)pair.second;
        StylingTextView textView = holder.label;
        textView.setText((CharSequence) pair.first);
        textView.setDrawables(BufferUtils.getCountryIcon(textView.getContext(), holder.locale.countryCode), null, true);
        // equals is called on the dialog's value, so a null choice leaves every row unselected.
        boolean selected = dialog.selected != null && dialog.selected.equals(holder.locale);
        viewholder.itemView.setSelected(selected);
        // 0 is View.VISIBLE and 8 is View.GONE; binding always hides the checked icon, which only
        // onRowChecked shows again.
        holder.selectedIcon.setVisibility(selected ? 0 : 8);
        holder.checkedIcon.setVisibility(8);
    }

    @Override public final int getItemCount() {
        // Row count follows the dialog's items list directly.
        return dialog.items.size();
    }

    LanguageRowAdapter(LanguagePickerDialog languagePickerDialog, byte unused) {
        this(languagePickerDialog);
    }
}
