package unnamed;

import android.net.Uri;

/**
 * Stand-in for the Appboy SDK's in-app message button (obfuscated name abb): b is the click
 * action, c the target of a URI action, d the label.
 */
public class abb {
    public aaf b = aaf.NONE;
    public Uri c;
    public String d;
}
