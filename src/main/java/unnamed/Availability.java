/*
 * Declares one boolean availability check for implementers to answer.
 */
package unnamed;

public abstract interface Availability
{
  public abstract boolean isAvailable();
}
