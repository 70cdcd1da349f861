package unnamed;

import android.content.res.Resources;

/** Turns a key stored in card data into the text to show; text that is no known key stays as it is. */
public abstract class Localizer {
    /** The text for key, or null when the key is not known. */
    protected abstract String resolve(String key, Resources resources);

    public final String localize(String key, Resources resources) {
        String text = resolve(key, resources);
        return text != null ? text : key;
    }
}
