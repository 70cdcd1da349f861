/*
 * Supplies the savings screen's action-bar items: a single item titled with the empty-savings
 * dialog title and carrying the savings_empty_button id. Clicking it opens a
 * ClearMessagesDialogFragment in the fragment's context.
 */
package unnamed;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

final class DataSavingsItems implements ActionItemProvider {
    final SavingsSettingsFragment fragment;

    DataSavingsItems(SavingsSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final List<ActionItem> createItems(Context ctx, ActionBuilderHost items) {
        return Arrays.asList(items.createItem(ResourceUtils.getString(ctx, R.string.empty_savings_dialog_title), view -> {
            (new ClearMessagesDialogFragment()).show(fragment.getContext());
        }, R.id.savings_empty_button));
    }
}
