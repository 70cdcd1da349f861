/*
 * When a new storage location is picked, moves the presenter's item there first, then refreshes
 * the shown path so it reflects the move.
 */
package unnamed;

final class ItemUpdateCallback implements FolderPickerCallback {
    final DownloadMenuPresenter owner;

    ItemUpdateCallback(DownloadMenuPresenter presenter) {
        owner = presenter;
    }

    @Override
    public final void onItemUpdated(OperaFile newStorage) {
        owner.item.moveTo(newStorage);
        owner.updatePath();
    }
}
