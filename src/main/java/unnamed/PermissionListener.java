/*
 * Single callback receiving the boolean outcome of a permission request.
 */
package unnamed;

public interface PermissionListener {
    void onResult(boolean z);
}
