/*
 * Integer constants that pick the icon ProgressIconView draws when it has no progress: PAUSE is 1
 * and PLAY is 2.
 */
package unnamed;

public final class IconStyle {
    public static final int PAUSE = 1;

    public static final int PLAY = 1 + PAUSE;

    @SuppressWarnings("unused")
    private static final int[] styles = new int[]{PAUSE, PLAY};

    protected IconStyle() {
    }
}
