package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Appboy SDK's in-app message with a header and buttons (obfuscated name aaz).
 * l is the header, b the body, c the extras, m the buttons; a(button) records a button click and
 * t_() an impression, each counted here since no Appboy server can be reached.
 */
public class aaz implements aar {
    public String l;
    public String b;
    public Map<String, String> c = new HashMap<>();
    public List<abb> m = new ArrayList<>();
    public int clicks;
    public int impressions;

    @Override
    public Map<String, String> e() {
        return c;
    }

    public boolean a(abb button) {
        clicks++;
        return true;
    }

    public boolean t_() {
        impressions++;
        return true;
    }
}
