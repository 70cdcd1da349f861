/*
 * Two integer constants, SHOWN as 1 and HIDDEN as 2.
 */
package unnamed;

public final class ToolbarModes {
    public static final int SHOWN = 1;
    public static final int HIDDEN = 2;
    private static final int[] VALUES = {SHOWN, HIDDEN};
    protected ToolbarModes() {}
}
