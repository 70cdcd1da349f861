package unnamed;

final class DirectoryPickerAdapter extends FileListAdapter
{
    public DirectoryPickerAdapter(final DirectoryPickerFragment fragment, FolderItem folder)
    {
        // Items are ordered by name with a comparator built from the fragment's resources.
        super(fragment, folder, ItemNameComparator.of(fragment.getResources()));
    }

    @Override
    protected final int getIconRes(SelectableItem item)
    {
        // Folders get a glyph, other items get no icon.
        return ((FileItem) item).isFolder() ? R.string.glyph_download_folder_grid : 0;
    }
}
