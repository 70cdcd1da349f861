/*
 * Supplies the data for one news push through load, which can fail with IOException, alongside a
 * clear operation.
 */
package unnamed;

import java.io.IOException;

public interface NewsPushProvider {
    void clear();

    NewsPushData load() throws IOException;
}
