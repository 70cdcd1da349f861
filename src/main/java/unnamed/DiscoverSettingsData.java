/*
 * Holds parsed discover settings: category ids, three-slot weighted categories, a default category
 * and two bit-flag words tested by mask.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class DiscoverSettingsData {
    public final Set<String> categoryIds;
    public final WeightedCategory[] categories;
    public final String defaultCategory;
    private final int flags;
    private final int secondaryFlags;

    DiscoverSettingsData() {
        // The empty value has null ids, categories and default category, and no flags set.
        this(null, 0, null, null, 0);
    }

    DiscoverSettingsData(Set<String> categoryIds, int flags, String defaultCategory, WeightedCategory[] categories, int secondaryFlags) {
        // Ids are wrapped read-only; a null set stays null.
        this.categoryIds = categoryIds != null ? Collections.unmodifiableSet(categoryIds) : null;
        this.flags = flags;
        this.defaultCategory = defaultCategory;
        this.categories = categories;
        this.secondaryFlags = secondaryFlags;
    }

    public final boolean hasFlag(int flag) {
        // True when any bit of the mask is set; e.g. flags 0x88 with mask 8 gives true.
        return (this.flags & flag) != 0;
    }

    public final boolean hasSecondaryFlag(int flag) {
        return (this.secondaryFlags & flag) != 0;
    }
}
