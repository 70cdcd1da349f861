/*
 * Supplies the download folder picker's list of folders, sorted by name, with an icon set only on
 * entries that are storage roots.
 */
package unnamed;

final class DownloadLocationAdapter extends FileListAdapter {

	final DownloadFolderPickerFragment pickerFragment;

	public DownloadLocationAdapter(DownloadFolderPickerFragment fragment, FolderItem folder) {
		super(fragment, folder, ItemNameComparator.of(fragment.getResources()));
		pickerFragment = fragment;
	}

	@Override
	public final int getIconRes(SelectableItem entry) {
		return ((FolderItem) entry).isStorageRoot() ? 2131297217 : 0;
	}

}
