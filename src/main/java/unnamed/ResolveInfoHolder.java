/*
 * Wraps one Android ResolveInfo in a final field so it can travel as a single object.
 */
package unnamed;

import android.content.pm.ResolveInfo;

public class ResolveInfoHolder {
    public final ResolveInfo resolveInfo;

    public ResolveInfoHolder(ResolveInfo resolveInfo) {
        this.resolveInfo = resolveInfo;
    }
}
