package unnamed;

final class DownloadLocationAdapter extends FileListAdapter {

	final DownloadLocationFragment2 fragment6;

	public DownloadLocationAdapter(DownloadLocationFragment2 fragment, FolderSearcher folder) {
		super(fragment, folder, EntryNameComparator.of(fragment.getResources()));
		fragment6 = fragment;
	}

	@Override
	protected final int getIconRes(FileEntry entry) {
		// Storage roots get their own icon. All other folders get 0.
		return ((FolderItem) entry).isStorageRoot() ? 2131297217 : 0;
	}

}
