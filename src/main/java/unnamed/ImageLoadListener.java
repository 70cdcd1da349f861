package unnamed;

/** Hears an AsyncImageView's image load: started, and loaded into the view. */
public interface ImageLoadListener {
    void onLoadStarted();

    void onImageLoaded();
}
