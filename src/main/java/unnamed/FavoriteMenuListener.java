/*
 * Handles clicks on the synced-favorites action toolbar, and each click acts on the folder shown
 * on the pager's current page. Delete opens a confirmation dialog and removes the folder through
 * FavoriteManager only on the positive button. Restore copies each of the folder's entries into
 * local favorites, then shows a toast. Binding the popup first closes any folder page open over
 * the pager.
 */
package unnamed;

import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import java.util.List;

final class FavoriteMenuListener implements CheckablePopupListener {
    @Override
    public void onDismissed() {
    }

    @Override
    public void bind(PopupRowController controller) {
        fragment.closeChildFragment();
    }

    @Override
    public boolean onItemClick(int itemId) {
        // The pager position is used directly as an index into FavoriteManager's folder list, so
        // pages must line up one-to-one with getFolders(), and an out-of-range position makes
        // List.get throw.
        ViewPager pager = (ViewPager) fragment.rootView.findViewById(R.id.pager);
        List<FavoriteFolder> folders = FavoriteManager.getInstance().getFolders();
        final FavoriteFolder folder = folders.get(pager.getCurrentItem());

        switch (itemId) {
            case R.id.action_mode_delete:
                OperaDialog dialog = new OperaDialog(fragment.rootView.getContext());
                dialog.setTitle(R.string.synced_favorites_remove_dialog_title);
                dialog.setMessageFormat(R.string.synced_favorites_remove_dialog_message, folder.getTitle());
                // One listener serves both buttons: only the positive button removes the folder,
                // and either button dismisses the dialog.
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            FavoriteManager.getInstance().removeItem(folder);
                        }
                        dialog.dismiss();
                    }
                };
                dialog.setPositiveButton(R.string.remove_button, listener);
                dialog.setNegativeButton(R.string.cancel_button, listener);
                dialog.showWhenReady();
                break;
            case R.id.action_mode_restore:
                // Subfolders go through removeFolder; every other entry becomes a new bookmark
                // built from its title and URL.
                for (FavoriteItem node : folder) {
                    if (node instanceof FavoriteFolder) {
                        // removeFolder copies a folder and its children into the local Speed Dial.
                        FavoriteManager.getInstance().removeFolder((FavoriteFolder) node);
                    } else {
                        FavoriteManager.getInstance().addBookmark(node.getTitle(), node.getUrl(), null);
                    }
                }

                Toast.makeText(fragment.getContext(), R.string.synced_favorites_folder_restored_message, Toast.LENGTH_LONG).show();
                break;
        }
        // Reports the click as handled for every item id, including ids the switch ignores.
        return (true);
    }

    FavoriteMenuListener(SyncedFavoritesFragment fragment) {
        this.fragment = fragment;
    }

    private final SyncedFavoritesFragment fragment;
}
