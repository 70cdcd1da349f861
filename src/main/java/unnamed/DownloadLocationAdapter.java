package unnamed;

final class DownloadLocationAdapter extends FileListAdapter {

	final DownloadFolderPickerFragment fragment6;

	public DownloadLocationAdapter(DownloadFolderPickerFragment fragment, FolderItem folder) {
		super(fragment, folder, ItemNameComparator.of(fragment.getResources()));
		fragment6 = fragment;
	}

	@Override
	public final int getIconRes(SelectableItem entry) {
		// Storage roots get their own icon. All other folders get 0.
		return ((FolderItem) entry).isStorageRoot() ? 2131297217 : 0;
	}

}
