/*
 * Callback for one PermissionManager.request call, given that request's grant result.
 */
package unnamed;

public interface PermissionResultListener {
    void onResult(final boolean isGranted);
}
