/*
 * Maps the two known card title keys, "cricket" and "football", to their localized resource
 * strings for Localizer.
 */
package unnamed;

import android.content.res.Resources;

public final class CardTitleLocalizer extends Localizer
{
    /**
     * @param key Text localization key.
     * @param resources Resources object.
     * @return String localization.
     */
    @Override()
    protected final String resolve(String key, Resources resources)
    {
        String callback = null;
        // Any other key yields null, and a null key throws NullPointerException because a string
        // switch calls hashCode.
        switch (key) {
            case "cricket":
                callback = resources.getString(R.string.cricket_title);
                break;
            case "football":
                callback = resources.getString(R.string.football_title);
                break;
        }
        return callback;
    }
}
