/*
 * Immutable pair of an unsigned id and a weight, built by readSettings.
 */
package unnamed;

public final class WeightedId {
   public final int id;
   public final float weight;

   WeightedId(int id, float weight) {
      this.id = id;
      this.weight = weight;
   }
}
