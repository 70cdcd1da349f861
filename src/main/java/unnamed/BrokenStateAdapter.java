package unnamed;

/**
 * The row of the message shown when a hub list's first load failed.
 */
public final class BrokenStateAdapter extends StateRowAdapter {
    public BrokenStateAdapter(byte unused) {
        super(R.string.hub_list_failed);
    }
}
