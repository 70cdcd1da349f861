/*
 * Read-only contract for a Keyed item that exposes display data, typed payload accessors, a code,
 * status flags, an error and a copy method.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;

@Deprecated
@TargetApi(16)
public interface Result<T> extends Keyed {
    public Result<T> copy();

    public Drawable getIcon();

    public Preview getBadge();

    public String getTitle();

    public String getSubtitle();

    public T getData();

    public T getResult();

    public T getValue();

    public int getCode();

    public boolean isEnabled();

    public boolean isCancelled();

    public boolean isLoaded();

    public boolean isReady();

    public Exception getError();
}
