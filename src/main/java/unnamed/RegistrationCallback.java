/*
 * Receives the result of a push registration: a signed URL that may be null, or an error message.
 */
package unnamed;

interface RegistrationCallback {
    void onSuccess(String signedUrl);

    void onError(String message);
}
