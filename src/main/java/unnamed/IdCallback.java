/*
 * Receives a fetched device id, or null when the fetch failed.
 */
package unnamed;

interface IdCallback {

    void onId(String id);

}
