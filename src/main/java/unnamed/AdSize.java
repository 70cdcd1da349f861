/*
 * Gives names to fixed ad sizes, each wrapping a bew built from a width and height. equals,
 * hashCode and toString all defer to the wrapped bew, so two AdSize objects holding equal bew
 * values compare equal and hash alike.
 */
package unnamed;

@Deprecated
public final class AdSize
{
  public static final AdSize BANNER = new AdSize(320, 50);
  public static final AdSize FLUID_BANNER = new AdSize(-1, -2);
  public static final AdSize FULL_BANNER = new AdSize(468, 60);
  public static final AdSize LARGE_BANNER = new AdSize(300, 250);
  public static final AdSize LEADERBOARD = new AdSize(728, 90);
  public static final AdSize WIDE_SKYSCRAPER = new AdSize(160, 600);
  public final bew adSizeImpl;
  
  /**
   * Private, so within this class only the named constants above call it.
   */
  private AdSize(int width, int height)
  {
    this(new bew(width, height));
  }
  
  public AdSize(bew impl)
  {
    adSizeImpl = impl;
  }
  
  @Override
  public final boolean equals(Object other)
  {
    if (!(other instanceof AdSize)) {
      return false;
    }
    AdSize otherSize = (AdSize)other;
    return adSizeImpl.equals(otherSize.adSizeImpl);
  }
  
  @Override
  public final int hashCode()
  {
    return adSizeImpl.hashCode();
  }
  
  @Override
  public final String toString()
  {
    return adSizeImpl.toString();
  }
}
