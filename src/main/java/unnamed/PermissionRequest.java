/*
 * Fixed details of one permission request. This constructor always leaves the title and message
 * resources at zero and sets only the permission, request code, callback and rationale resource.
 */
package unnamed;

public final class PermissionRequest
{
    public final PermissionCallback callback;
    public final int messageRes;
    public final String permission;
    public final int rationaleRes;
    public final int requestCode;
    public final int titleRes;

    PermissionRequest(String permission, int requestCode, PermissionCallback callback, int rationaleRes)
    {
        this.permission = permission;
        this.titleRes = 0;
        this.messageRes = 0;
        this.rationaleRes = rationaleRes;
        this.requestCode = requestCode;
        this.callback = callback;
    }
}
