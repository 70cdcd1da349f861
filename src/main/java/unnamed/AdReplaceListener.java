/*
 * Callback told when a feed ad is swapped for its replacement.
 */
package unnamed;

public interface AdReplaceListener {

    void onAdReplaced(final AbstractAdLoader oldAd, final AbstractAdLoader newAd);
}
