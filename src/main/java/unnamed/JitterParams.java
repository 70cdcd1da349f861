/*
 * Pairs an index with a random scale factor, both read through static accessors.
 */
package unnamed;

import java.util.Random;

public final class JitterParams {
    /**
     * One Random is shared by all instances.
     */
    private static Random RANDOM = new Random();

    private final float scale;

    private final int index;

    public static float getScale(JitterParams params) {
        return params.scale;
    }

    public static int getIndex(JitterParams params) {
        return params.index;
    }

    public JitterParams(int i) {
        this.index = i;
        // The scale falls in [1.0, 1.6); for example, a nextFloat of 0.5 gives 1.3.
        this.scale = 1.0F + 0.6F * RANDOM.nextFloat();
    }
}
