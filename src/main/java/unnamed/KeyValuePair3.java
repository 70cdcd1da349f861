/*
 * Immutable holder pairing a string key with a string value.
 */
package unnamed;

public class KeyValuePair3
{
  public final String key;
  public final String value;
  
  public KeyValuePair3(String key, String value)
  {
    this.key = key;
    this.value = value;
  }
}
