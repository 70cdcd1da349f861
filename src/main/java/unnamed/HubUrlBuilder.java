package unnamed;

import android.net.Uri;

/**
 * The content hub link of a hub web page (opera://hub/web?url=...), with the title and bar colours
 * that GameLaunchParams reads back from it. Colours are written as RRGGBB.
 */
final class HubUrlBuilder {
    private final String url;
    private final String title;
    private final Integer barColor;
    private final Integer textColor;

    HubUrlBuilder(String url, String title, Integer barColor, Integer textColor) {
        this.url = url;
        this.title = title;
        this.barColor = barColor;
        this.textColor = textColor;
    }

    String build() {
        Uri.Builder link = Uri.parse("opera://hub/web").buildUpon().appendQueryParameter("url", url);
        if (title != null) {
            link.appendQueryParameter("mame", title);
        }
        if (barColor != null) {
            link.appendQueryParameter("bar_color", String.format("%06x", barColor & 0xffffff));
        }
        if (textColor != null) {
            link.appendQueryParameter("bar_text_color", String.format("%06x", textColor & 0xffffff));
        }
        return link.build().toString();
    }
}
