package unnamed;

/**
 * The row of the message shown for a hub list without items.
 */
public final class EmptyStateAdapter extends StateRowAdapter {
    public EmptyStateAdapter(byte unused) {
        super(R.string.hub_list_empty);
    }
}
