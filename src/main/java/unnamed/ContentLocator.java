/*
 * Serializable locator built from a URL by trying HubPageLocator, HostLocator and PathLocator in
 * that order and keeping the first non-null result.
 */
package unnamed;

import android.util.Log;

import java.io.Serializable;

public abstract class ContentLocator implements Serializable {
    public abstract void applyTo(Target target);

    public static ContentLocator parse(String url) {
        try {
            ContentLocator htmlPartial = HubPageLocator.tryParse(url);
            if (htmlPartial != null) {
                return htmlPartial;
            }
            htmlPartial = HostLocator.tryParse(url);
            if (htmlPartial != null) {
                return htmlPartial;
            }
            htmlPartial = PathLocator.tryParse(url);
            if (htmlPartial != null) {
                return htmlPartial;
            }
        } catch (IllegalArgumentException e) {
            Log.e("ContentHub", "Invalid partial url format");
        }

        return null;
    }

    /**
     * Returns null for null or for any object that is not a ContentLocator.
     */
    public static ContentLocator fromSerializable(Serializable obj) {
        if (obj instanceof ContentLocator) {
            return (ContentLocator) obj;
        }
        return null;
    }
}
