/*
 * Transport outcome: success, or a failure code with a flag.
 */
package unnamed;

interface TransportCallback {
    void onSuccess();

    void onFailure(int code, boolean https);
}
