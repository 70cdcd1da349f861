/*
 * Maps Android bitmap format codes to enum constants and back. Each constant keeps its numeric
 * code in value, and fromValue turns a code into the matching constant.
 */
package unnamed;

public enum BitmapFormat {
    ANDROID_BITMAP_FORMAT_NONE(0),
    ANDROID_BITMAP_FORMAT_RGBA_8888(1),
    ANDROID_BITMAP_FORMAT_RGB_565(4),
    ANDROID_BITMAP_FORMAT_RGBA_4444(7),
    ANDROID_BITMAP_FORMAT_A_8(8);
    
    BitmapFormat(int value) {
        this.value = value;
    }
    
    public final int value;
    
    public static BitmapFormat fromValue(int value) {
        switch (value) {
            case 8:
                return ANDROID_BITMAP_FORMAT_A_8;
            case 7:
                return ANDROID_BITMAP_FORMAT_RGBA_4444;
            case 4:
                return ANDROID_BITMAP_FORMAT_RGB_565;
            case 1:
                return ANDROID_BITMAP_FORMAT_RGBA_8888;
            case 0:
            // Any code not listed, such as 2 or 9, falls through to ANDROID_BITMAP_FORMAT_NONE
            // instead of failing.
            default:
                return ANDROID_BITMAP_FORMAT_NONE;
        }
    }
}
