package unnamed;

/**
 * Told by a SizeNotifyingImageView each time it gets a non-empty size, so an image can be
 * requested at exactly that size.
 */
public interface ImageSizeListener {
    void onSizeChanged(int width, int height);
}
