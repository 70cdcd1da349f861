package unnamed;

import android.content.Context;
import android.net.Uri;

import java.util.Locale;

/**
 * Makes the letter icon of a site that has no icon of its own: the site key is the URL's host
 * without "www.", and the icon shows the key's first letter.
 */
public final class IconFactory {
    /** A letter icon: the site it stands for and the text it shows. */
    public static final class TextIcon {
        public final String key;
        public final String text;

        TextIcon(String key, String text) {
            this.key = key;
            this.text = text;
        }
    }

    private IconFactory() {
    }

    public static TextIcon forUrl(Context context, String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        String key = host != null ? host : url != null ? url : "";
        if (key.startsWith("www.")) key = key.substring(4);
        String text = key.isEmpty() ? "" : key.substring(0, key.offsetByCodePoints(0, 1)).toUpperCase(Locale.getDefault());
        return new TextIcon(key, text);
    }
}
