/*
 * Supplies fixed download list options: header shown, no swipe container, filterable, null default
 * sort and filter, page size 127, sort order 0 and a null label.
 */
package unnamed;

final class DefaultDownloadOptions implements DownloadOptions {
	@Override
	public final boolean isHeaderVisible() {
		return true;
	}

	@Override
	public final boolean isSwipeContainerVisible() {
		return false;
	}

	@Override
	public final boolean isFilterable() {
		return true;
	}

	@Override
	public final Integer getDefaultSort() {
		return null;
	}

	@Override
	public final Integer getDefaultFilter() {
		return null;
	}

	@Override
	public final int getPageSize() {
		return 127;
	}

	@Override
	public final int getSortOrder() {
		return 0;
	}

	@Override
	public final void onOptionAdded(HubsChangeListener host) {
	}

	@Override
	public final void onOptionRemoved(HubsChangeListener host) {
	}

	@Override
	public final String getLabel(DownloadItem dataFile) {
		return null;
	}
}
