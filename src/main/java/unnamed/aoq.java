package unnamed;

/**
 * Ad size value object. Equality, hash and text all delegate to adSizeImpl, so two instances with
 * equal cores are equal.
 */
@Deprecated
public final class aoq
{
  public static final aoq BANNER = new aoq(320, 50);
  public static final aoq FLUID_BANNER = new aoq(-1, -2);
  public static final aoq FULL_BANNER = new aoq(468, 60);
  public static final aoq LARGE_BANNER = new aoq(300, 250);
  public static final aoq LEADERBOARD = new aoq(728, 90);
  public static final aoq WIDE_SKYSCRAPER = new aoq(160, 600);
  public final bew adSizeImpl;
  
  private aoq(int paramInt1, int paramInt2)
  {
    this(new bew(paramInt1, paramInt2));
  }
  
  public aoq(bew parambew)
  {
    adSizeImpl = parambew;
  }
  
  @Override
  public final boolean equals(Object paramObject)
  {
    if (!(paramObject instanceof aoq)) {
      return false;
    }
    aoq localAdSize = (aoq)paramObject;
    return adSizeImpl.equals(localAdSize.adSizeImpl);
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
