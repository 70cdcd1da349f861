/*
 * Immutable pairing of a DimmerListener with a visible flag.
 */
package unnamed;

public class DimmerVisibility {
   public final DimmerListener dimmer;
   public final boolean visible;

   public DimmerVisibility(DimmerListener dimmer, boolean visible) {
      this.dimmer = dimmer;
      this.visible = visible;
   }
}
