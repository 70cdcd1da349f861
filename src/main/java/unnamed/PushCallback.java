/*
 * Receives a push request's result; register handles onSignedFailure as onFailure and also turns
 * the session setting off.
 */
package unnamed;

interface PushCallback {
	 void onSuccess();

	 void onSignedFailure(String errorMessage);

	 void onFailure(String errorMessage);
}
