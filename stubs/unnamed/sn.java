package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Appboy SDK's messaging service (obfuscated name sn): a(request) sends an in-app
 * message refresh request. No Appboy server can be reached, so requests are only kept here.
 */
public final class sn {
    public final List<tp> sent = new ArrayList<>();

    public void a(tp request) {
        sent.add(request);
    }
}
