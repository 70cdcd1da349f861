/*
 * Three outcomes of a push request: success, a failure reported by the server, and a transport
 * error.
 */
package unnamed;

interface RegistrationListener
{
    void onSuccess();

    void onFailure(final String p0);

    void onNetworkError(final String p0);
}
