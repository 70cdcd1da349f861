/*
 * Event posted when a tracked share target is chosen; it carries that target's tracking id.
 */
package unnamed;

public class ShareEvent
{

  public final String trackingId;

  private ShareEvent(String id)
  {
    this.trackingId = id;
  }

  ShareEvent(String id, byte unused)
  {
    this(id);
  }
}
