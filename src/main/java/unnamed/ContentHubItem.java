/*
 * Record for one content hub site with final fields: sort order, localized name, key, URL,
 * last-access value and icon bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

public final class ContentHubItem
{
    public final int sortOrder;
    public final String localizedName;
    public final String key;
    public final String url;
    public final int timestamp;
    public final Bitmap icon;

    public ContentHubItem(int sortOrder, String localizedName, String key,
            String url, int timestamp, Bitmap icon)
    {
        this.sortOrder = sortOrder;
        this.localizedName = localizedName;
        this.key = key;
        this.url = url;
        this.timestamp = timestamp;
        this.icon = icon;
    }

    @Override()
    public final boolean equals(Object o)
    {
        // Equality and hash use only sortOrder, so two sites with the same order but different
        // URLs are equal, and a HashSet keeps only one of them.
        if (this != o) {
            if (o != null && getClass() == o.getClass()) {
                ContentHubItem that = (ContentHubItem)o;
                if (sortOrder != that.sortOrder) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override()
    public final int hashCode()
    {
        return sortOrder;
    }
}
