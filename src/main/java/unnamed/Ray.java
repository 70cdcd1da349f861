package unnamed;

/**
 * One ray of the rate dialog's burst: its angle in degrees and its width factor (full width).
 */
public final class Ray {
    private final int rotation;
    private final float scale = 1f;

    public Ray(int rotation) {
        this.rotation = rotation;
    }

    public static int getRotation(Ray ray) {
        return ray.rotation;
    }

    public static float getScale(Ray ray) {
        return ray.scale;
    }
}
