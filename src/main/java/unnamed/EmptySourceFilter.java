package unnamed;

import android.text.TextUtils;

public final class EmptySourceFilter implements DataFileFilter
{
    @Override
    public final boolean isUnnamed(DownloadItem item)
    {
        // Null and empty sources both count as unnamed.
        return TextUtils.isEmpty(item.source);
    }
}
