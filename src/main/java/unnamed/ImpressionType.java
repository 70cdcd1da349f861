package unnamed;

// Integer constants standing in for an enum
public final class ImpressionType {
    public static final int VISIBLE;
    private static final int[] values;

    protected ImpressionType() {
    }

    static {
        VISIBLE = 1;
        values = new int[]{VISIBLE};
    }

    /**
     * Returns a copy, so callers cannot change the table.
     */
    public static int[] values() {
        return values.clone();
    }
}
