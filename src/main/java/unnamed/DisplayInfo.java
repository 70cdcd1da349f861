package unnamed;

/**
 * The screen density that pushed content is requested for (PushRequest sets it before each
 * request); update() takes the display's current density.
 */
public final class DisplayInfo {
    private static DisplayInfo instance;
    public float density = DimensionUtils.getDensity();

    static DisplayInfo get() {
        if (instance == null) {
            instance = new DisplayInfo();
        }
        return instance;
    }

    public void setDensity(float density) {
        this.density = density;
    }

    public void update() {
        density = DimensionUtils.getDensity();
    }
}
