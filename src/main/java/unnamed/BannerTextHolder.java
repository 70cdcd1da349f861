/*
 * Text banner holder that adds the TextView whose label and leading drawable BannerController
 * rewrites before each show.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

final class BannerTextHolder extends BannerHolder {
    public final TextView text;

    private BannerTextHolder(ViewGroup container, TextView text) {
        super(container, (byte) 0);
        this.text = text;
    }

    BannerTextHolder(ViewGroup container, TextView text, byte b) {
        this(container, text);
    }
}
