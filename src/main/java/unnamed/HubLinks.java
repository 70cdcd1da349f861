package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages a NavigationRequest puts behind the page it opens, in order (the start page, a news
 * category, a hub...), so that going back leads through them.
 */
public final class HubLinks {
    public final List<HubLink> links = new ArrayList<>();
}
