package unnamed;

/** Hears the text entered in the omnibar's field (UrlField): an address or search words. */
public interface UrlInputListener {
    void onUrlEntered(String text);
}
