/*
 * Bus event carrying the request that PermissionManager.request has just stored as pending.
 */
package unnamed;

public class PendingPermissionEvent {
    public PendingPermissionRequest request;

    PendingPermissionEvent(PendingPermissionRequest request) {
        this.request = request;
    }
}
