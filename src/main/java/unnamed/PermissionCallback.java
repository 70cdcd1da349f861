/*
 * Per-permission observer added through PermissionManager.addListener and told of every result for
 * that permission.
 */
package unnamed;

public interface PermissionCallback {
    void onResult(boolean isGranted);
}
