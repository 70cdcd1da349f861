package unnamed;

import java.util.List;
import java.util.Set;

/**
 * The news config the news config service hands its observers: the current country, the
 * countries that get the news feed backend (included, unless excluded), and the discover
 * categories.
 */
public final class NewsConfig {
    public final String current;
    public final Set<String> included;
    public final Set<String> excluded;
    public final List<String> categories;

    public NewsConfig(String current, Set<String> included, Set<String> excluded, List<String> categories) {
        this.current = current;
        this.included = included;
        this.excluded = excluded;
        this.categories = categories;
    }
}
