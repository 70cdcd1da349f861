package unnamed;

/**
 * The row of the spinner shown before a hub list's first load.
 */
public final class LoadingStateAdapter extends StateRowAdapter {
    public LoadingStateAdapter(byte unused) {
        super(0);
    }
}
