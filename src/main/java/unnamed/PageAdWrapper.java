package unnamed;

/** Told by AdDisplayController when the ad it shows on a page is taken away. */
public interface PageAdWrapper {
    void onHide();
}
