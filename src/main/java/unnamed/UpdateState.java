package unnamed;

/**
 * States of the push content update (PushContentUpdater.getState()).
 */
public final class UpdateState {
    public static final int NOT_STARTED = 0;
    public static final int LOADING = 1;
    public static final int LOADED = 2;
    public static final int FAILED = 3;

    private UpdateState() {
    }
}
