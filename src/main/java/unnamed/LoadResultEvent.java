/*
 * Immutable event wrapping one LoadResult; both request callbacks here post it through EventBus.
 */
package unnamed;

import android.support.annotation.NonNull;

public class LoadResultEvent {

    @NonNull
    public final LoadResult result;

    LoadResultEvent(@NonNull LoadResult result) {
        this.result = result;
    }
}
