package unnamed;

/** Hears a tap on a gallery page's image (ImageItem toggles the gallery controls). */
interface ImageTapListener {
    void onTap();
}
