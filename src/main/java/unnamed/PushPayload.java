/*
 * Push data in an optional Bundle; the only constructor always marks it valid.
 */
package unnamed;

import android.os.Bundle;

import android.support.annotation.Nullable;

final class PushPayload {

    public final boolean valid;

    @Nullable
    public final Bundle data;

    PushPayload(Bundle data) {
        valid = true;
        this.data = data;
    }
}
