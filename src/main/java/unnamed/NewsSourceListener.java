/*
 * Callback given the new news source whenever the tracked source changes.
 */
package unnamed;

public interface NewsSourceListener
{
    void onSourceChanged(NewsSource source);
}
