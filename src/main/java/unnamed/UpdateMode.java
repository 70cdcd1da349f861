package unnamed;

/**
 * How an application update is offered: one the user may skip, or one the user must take.
 * Constants start at 1; ResultIndexMap indexes its slots by the constant minus one.
 */
public final class UpdateMode {
    public static final int OPTIONAL = 1;
    public static final int REQUIRED = 2;

    private static final int[] VALUES = {OPTIONAL, REQUIRED};

    public static int[] values() {
        return VALUES.clone();
    }

    private UpdateMode() {}
}
