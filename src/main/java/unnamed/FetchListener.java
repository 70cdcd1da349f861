/*
 * Success and error outcome of a fetch; FetchCallback implements it.
 */
package unnamed;

interface FetchListener {

    void onSuccess();

    void onError(int failureType);
}
