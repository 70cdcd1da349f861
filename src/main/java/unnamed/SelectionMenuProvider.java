/*
 * Supplies the share and delete buttons of the selection toolbar and handles their clicks. Each
 * click hands a callback to applyToSelection, which runs it on the current selection. Both buttons
 * start disabled, and updateSelectionUi enables them based on the selection.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.Arrays;
import java.util.List;

final class SelectionMenuProvider implements View.OnClickListener, CardItemProvider {

    final DownloadsFragment fragment;

    private SelectionMenuProvider(DownloadsFragment fragment) {
        this.fragment = fragment;
    }

    SelectionMenuProvider(DownloadsFragment fragment, byte b) {
        this(fragment);
    }

    @Override
    public final List<CardItem> getItems(Context context) {
        CardItem shareItem = CardItemFactory.createImageCard(
                ResourceUtils.loadDrawable(context, R.string.glyph_share),
                this,
                R.id.download_menu_share);
        // Enabled only after updateSelectionUi finds every selected item completed with an
        // existing file.
        shareItem.enabled = false;
        CardItem deleteItem = CardItemFactory.createImageCard(
                ResourceUtils.loadDrawable(context, R.string.glyph_delete),
                this,
                R.id.download_menu_delete);
        // Enabled by updateSelectionUi once anything is selected.
        deleteItem.enabled = false;
        return Arrays.asList(shareItem, deleteItem);
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.download_menu_delete:
                // Queues the selected downloads for deletion, after which selection mode ends.
                fragment.applyToSelection(new DeleteCallback(fragment, (byte) 0));
                return;

            case R.id.download_menu_share:
                // Moves the selected files to a folder the user picks; see ShareAction.
                fragment.applyToSelection(new ShareAction((byte) 0));
                return;
        }
    }
}
