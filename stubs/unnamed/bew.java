package unnamed;

/** Stand-in for the Google Mobile Ads SDK's AdSize (obfuscated name bew): a banner's size in dp. */
public final class bew {
    /** BANNER, 320x50. */
    public static final bew a = new bew(320, 50);
    /** MEDIUM_RECTANGLE, 300x250. */
    public static final bew e = new bew(300, 250);

    public final int width;
    public final int height;

    public bew(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Sizes are equal when their width and height are (the older, deprecated AdSize compares by this). */
    @Override
    public boolean equals(Object other) {
        return other instanceof bew && ((bew) other).width == width && ((bew) other).height == height;
    }

    @Override
    public int hashCode() {
        return 31 * width + height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
