/*
 * Image interface giving dimensions, a native pointer, a backing image, data buffers by type, and
 * a resize that returns a NativeImage.
 */
package unnamed;

public interface NativeImage {
    BackingImage getBackingImage();

    NativeBuffer getData(int type);

    int getHeight();

    long getNativePointer();

    int getWidth();

    NativeImage resize(int width, int height);
}
