package unnamed;

/**
 * Posted when a tracked share target is chosen. The byte constructor argument is ignored.
 */
public class ShareEvent
{

  public final String trackingId;

  private ShareEvent(String paramString)
  {
    this.trackingId = paramString;
  }

  ShareEvent(String paramString, byte paramByte)
  {
    this(paramString);
  }
}
