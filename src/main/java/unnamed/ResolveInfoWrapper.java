/*
 * Wraps one ResolveInfo in a final field.
 */
package unnamed;

import android.content.pm.ResolveInfo;

public class ResolveInfoWrapper {
    public final ResolveInfo resolveInfo;

    public ResolveInfoWrapper(ResolveInfo resolveInfo) {
        this.resolveInfo = resolveInfo;
    }
}
