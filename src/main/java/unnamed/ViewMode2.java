/*
 * Maps a zero-based index to one of two mode constants.
 */
package unnamed;

public final class ViewMode2 {
    public static final int DEFAULT_MODE = 1;
    public static final int ALTERNATE_MODE = 2;
    private static final int[] MODES = {DEFAULT_MODE,ALTERNATE_MODE};

    public static int modeFromIndex(int index) {
        // Index 1 gives ALTERNATE_MODE; 0 and every other index, negatives included, give
        // DEFAULT_MODE.
        switch (index) {
            case 0:
                return DEFAULT_MODE;
            case 1:
                return ALTERNATE_MODE;
        }

        return DEFAULT_MODE;
    }
}
