/*
 * Contract for a listing that has a source name and can reload.
 */
package unnamed;

interface ListingSource {
    String getSourceName();

    void reload();
}
