/*
 * Rebuilds the owning date-grouped list whenever any watched item reports a change.
 */
package unnamed;

final class DataChangeListener implements ItemListener<ItemObservable> {

    final DateGroupingList owner;

    private DataChangeListener(DateGroupingList owner) {
        this.owner = owner;
    }

    /**
     * The byte argument is ignored, and this constructor just delegates.
     */
    DataChangeListener(DateGroupingList dateGroupingList, byte marker) {
        this(dateGroupingList);
    }

    @Override
    public final void onItemChanged(ItemObservable item) {
        owner.rebuildList();
    }
}
