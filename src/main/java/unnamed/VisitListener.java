package unnamed;

/**
 * Told the URL of each page visit.
 */
public interface VisitListener {
    void onVisit(String url);
}
