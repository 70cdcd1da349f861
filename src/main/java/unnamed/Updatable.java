/*
 * Receives change notices from an ad group through onChanged.
 */
package unnamed;

interface Updatable {
    void onChanged();
}
