/*
 * Callbacks that a series card fires when dismissed or acknowledged.
 */
package unnamed;

interface SeriesCardActions {

    void onDismissed();

    void onAcknowledged();
}
