/*
 * Holds the tracking id that one chooser dialog shares among its app targets; the id is later
 * copied into ShareEvent.
 */
package unnamed;

public final class ShareTracking
{

   public final String trackingId;

   ShareTracking(String trackingId)
   {
      this.trackingId = trackingId;
   }
}
