/*
 * Sheet creator with a fixed layout id; each fragment is made through DownloadSheetFragment.create
 * with the layout, callback and arguments it is given.
 */
package unnamed;

/**
 * Creates the download confirmation sheet fragment.
 */
public final class SheetFactory extends SheetCreator {
	public SheetFactory(SheetCallback callback) {
		super(2130968662, callback);
	}

	@Override
	protected final SheetFragment createFragment(int layoutId, SheetCallback sheetTypeFactory,
			SheetArgs data) {
		return DownloadSheetFragment.create(layoutId, sheetTypeFactory, data);
	}
}
