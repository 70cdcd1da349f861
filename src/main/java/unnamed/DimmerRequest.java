/*
 * Immutable holder pairing a DimmerListener with an int start value and an int end value.
 */
package unnamed;

public final class DimmerRequest {
   public final DimmerListener dimmer;
   public final int fromValue;
   public final int toValue;

   public DimmerRequest(DimmerListener dimmer, int fromValue, int toValue) {
      this.dimmer = dimmer;
      this.fromValue = fromValue;
      this.toValue = toValue;
   }
}
