package unnamed;

import android.content.res.Resources;

/**
 * Pixel sizes of the news cards and their images, from the screen width: a full-width image, a
 * card that leaves the next one peeking in (four fifths), and a carousel item of which two and a
 * half fit (two fifths). Images are 16:9.
 */
public final class LayoutSizes {

    private LayoutSizes() {
    }

    private static int screenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    private static int imageHeightFor(int width) {
        return width * 9 / 16;
    }

    public static int getWidth() {
        return screenWidth();
    }

    public static int getHeight() {
        return imageHeightFor(getWidth());
    }

    public static int getCardWidth() {
        return screenWidth() * 4 / 5;
    }

    public static int getWideItemWidth() {
        return getCardWidth();
    }

    public static int getWideImageHeight() {
        return imageHeightFor(getWideItemWidth());
    }

    public static int getItemWidth() {
        return screenWidth() * 2 / 5;
    }

    public static int getImageHeight() {
        return imageHeightFor(getItemWidth());
    }
}
