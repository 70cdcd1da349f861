/*
 * IllegalArgumentException thrown by StreamManager when a key's owner cannot create a stream.
 */
package unnamed;

public final class StreamException
  extends IllegalArgumentException
{
  public StreamException() {}
  
  public StreamException(String message)
  {
    super(message);
  }
}
