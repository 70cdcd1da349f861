/*
 * Pairs an index with a random scale in [1.0, 1.6). The scale is drawn once, at construction, from
 * one Random shared by every instance.
 */
package unnamed;

import java.util.Random;

public final class RandomScale {
    private static Random random = new Random();
    private final float scale;
    private final int index;
    
    public RandomScale(int index) {
        this.index = index;
        scale = 1.0f + 0.6f * random.nextFloat();
    }

    public static float getScale(RandomScale randomScale) {
        return randomScale.scale;
    }

    public static int getIndex(RandomScale randomScale) {
        return randomScale.index;
    }
}
