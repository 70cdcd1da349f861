package unnamed;

/**
 * What a token provider's state machine has to do with its push token. TokenStateMachine stores
 * the pending action minus one and reads it back through values().
 */
public final class FeatureAction {
    public static final int NONE = 1;
    /** Fetch a token. */
    public static final int REGISTER = 2;
    /** Delete the token. */
    public static final int UNREGISTER = 3;
    /** Delete the token, then fetch a new one. */
    public static final int REREGISTER = 4;

    private static final int[] VALUES = {NONE, REGISTER, UNREGISTER, REREGISTER};

    private FeatureAction() {
    }

    public static int[] values() {
        return VALUES.clone();
    }
}
