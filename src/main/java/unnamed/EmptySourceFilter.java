/*
 * Accepts only download items whose source is null or empty.
 */
package unnamed;

import android.text.TextUtils;

public final class EmptySourceFilter implements DownloadFilter
{
    @Override
    public final boolean accepts(DownloadItem item)
    {
        return TextUtils.isEmpty(item.source);
    }
}
