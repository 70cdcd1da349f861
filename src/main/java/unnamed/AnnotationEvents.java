package unnamed;

/**
 * Posted when a page fails to load: the tab, the URL, why, the navigation id, and a flag (a
 * WebView page: loaded over Wi-Fi; an OBML page: was secure, null when unknown).
 */
public final class AnnotationEvents {
    public final Tab tab;
    public final String url;
    public final AnnotationRef type;
    public final int navigationId;
    public final Boolean flag;

    private AnnotationEvents(Tab tab, String url, AnnotationRef type, int navigationId, Boolean flag) {
        this.tab = tab;
        this.url = url;
        this.type = type;
        this.navigationId = navigationId;
        this.flag = flag;
    }

    static AnnotationEvents create(Tab tab, String url, AnnotationRef type, int navigationId, Boolean flag) {
        return new AnnotationEvents(tab, url, type, navigationId, flag);
    }
}
