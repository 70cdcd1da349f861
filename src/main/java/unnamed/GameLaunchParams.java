/*
 * Serializable launch settings for a game page, built by parse from a URI's query parameters.
 * parse returns null unless the url parameter passes StringUtils.isValidUrl. Colors are nullable
 * Integers, null when absent or not valid hex. The protected constructor copies every field from
 * another instance.
 */
package unnamed;

import android.net.Uri;

import java.io.Serializable;

public class GameLaunchParams implements Serializable {
    public final String url;
    public final String title;
    public final Integer barColor;
    public final Integer barTextColor;
    public final Integer pageColor;

    private GameLaunchParams(String url, String title,
                             Integer barColor, Integer barTextColor,
                             Integer pageColor) {
        this.url = url;
        this.title = title;
        this.barColor = barColor;
        this.barTextColor = barTextColor;
        this.pageColor = pageColor;
    }

    protected GameLaunchParams(GameLaunchParams params) {
        this.url = params.url;
        this.title = params.title;
        this.barColor = params.barColor;
        this.barTextColor = params.barTextColor;
        this.pageColor = params.pageColor;
    }

    public static GameLaunchParams parse(Uri uri, Integer pageColor) {
        String url = uri.getQueryParameter("url");
        String title = uri.getQueryParameter("mame");
        String barColor = uri.getQueryParameter("bar_color");
        String barTextColor = uri.getQueryParameter("bar_text_color");

        // The title and the color parameters are optional; only url decides whether an instance is
        // returned.
        if (StringUtils.isValidUrl(url)) {
            return new GameLaunchParams(url, title,
                    parseColor(barColor), parseColor(barTextColor), pageColor);
        } else {
            return null;
        }
    }

    private static Integer parseColor(String value) {
        return value == null ? null : parseHexColor(value);
    }

    // Parses an RGB hex string and forces the alpha channel to opaque.
    private static Integer parseHexColor(String value) {
        Integer parsed = null;
        try {
            // For example, "FF0000" parses to 0x00FF0000 and becomes 0xFFFF0000. An eight-digit
            // value such as "80FF0000" has its top byte forced to 0xFF. "zz" throws, and the
            // method yields null.
            parsed = 0xFF000000 | ((int) Long.parseLong(value, 16));
        } catch (NumberFormatException ignored) {
        }
        return parsed;
    }
}
