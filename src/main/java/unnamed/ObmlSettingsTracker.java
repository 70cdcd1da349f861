/*
 * Holds a fixed set of six setting keys, filled in the constructor, along with a changed flag and
 * a class-wide instance count.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public final class ObmlSettingsTracker
{
    static int instanceCount = 0;
    boolean changed;
    final Set<String> keys = new HashSet<>();

    public ObmlSettingsTracker()
    {
        keys.add("obml_text_size");
        keys.add("text_wrap");
        keys.add("obml_single_column_view");
        keys.add("image_mode");
        keys.add("image_mode_turbo");
        keys.add("obml_ad_blocking");
    }
}
