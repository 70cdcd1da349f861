/*
 * Immutable holder for decoded discovery settings: a read-only view of the category set, two bit
 * fields tested by mask, an optional title and optional weights.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class SettingsFlags {
   public final Set<String> enabledCategories;
   private final int flags;
   public final String title;
   public final WeightedId[] weights;
   private final int lockFlags;

   SettingsFlags(byte marker) {
      this();
   }

   SettingsFlags(Set categories, int flags, String title, WeightedId[] weights, int lockFlags, byte marker) {
      this(categories, flags, title, weights, lockFlags);
   }

   private SettingsFlags() {
      this((Set)null, 0, (String)null, (WeightedId[])null, 0);
   }

   private SettingsFlags(Set<String> categories, int flags, String title, WeightedId[] weights, int lockFlags) {
      Set<String> categorySet;
      if(categories != null) {
         // unmodifiableSet wraps rather than copies, so later changes to the passed set still show
         // through; a null set stays null.
         categorySet = Collections.unmodifiableSet(categories);
      } else {
         categorySet = null;
      }

      this.enabledCategories = categorySet;
      this.flags = flags;
      this.title = title;
      this.weights = weights;
      this.lockFlags = lockFlags;
   }

   public final boolean hasFlag(int mask) {
      boolean result;
      // True when any bit of the mask is set, e.g. flags 0x88 with mask 8 gives true and with mask
      // 16 false.
      if((this.flags & mask) != 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public final boolean hasLockFlag(int mask) {
      boolean result;
      if((this.lockFlags & mask) != 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }
}
