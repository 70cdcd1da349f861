/*
 * Defines two view type constants, 1 and 2, set in a static block; the private types array holds
 * both in that order.
 */
package unnamed;

public final class ViewTypes {
    public static final int typePrimary;
    public static final int typeSecondary;
    private static final int[] types;

    static {
        typePrimary = 1;
        typeSecondary = 2;
        types = new int[]{typePrimary, typeSecondary};
    }

    protected ViewTypes() {
    }
}
