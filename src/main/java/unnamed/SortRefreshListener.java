/*
 * Any kind of change in the source list makes the owning SortedList resort completely.
 */
package unnamed;

final class SortRefreshListener extends RefreshListener {
	final SortedList owner;

	SortRefreshListener(SortedList owner) {
		this.owner = owner;
	}

	@Override
	public final void refresh() {
		owner.resort();
	}
}
