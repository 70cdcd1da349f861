package unnamed;

import android.support.v4.app.Fragment;

/**
 * Immutable fragment transition settings. They are created only through
 * FragmentTransitionBuilder.build().
 */
public class FragmentTransitionOptions
{

  public final boolean immediate;
  public final Fragment fragment;
  public final int transition;
  public final int transitStyle;
  public final int enterAnimation;
  public final int exitAnimation;
  public final String tag;
  public final boolean addToBackStack;
  public final boolean allowStateLoss;

  /**
   * immediate is the last argument even though it is the first field assigned. Argument order:
   * fragment, transition, transitStyle, enter, exit, tag, addToBackStack, allowStateLoss,
   * immediate.
   */
  private FragmentTransitionOptions(Fragment paramFragment, int paramInt1, int paramInt2, int paramInt3, int paramInt4, String paramString, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3)
  {
    this.immediate = paramBoolean3;
    this.fragment = paramFragment;
    this.transition = paramInt1;
    this.transitStyle = paramInt2;
    this.enterAnimation = paramInt3;
    this.exitAnimation = paramInt4;
    this.tag = paramString;
    this.addToBackStack = paramBoolean1;
    this.allowStateLoss = paramBoolean2;
  }

  /**
   * The byte argument is ignored. This overload lets the builder reach the constructor while the
   * nine-argument one stays private.
   */
  FragmentTransitionOptions(Fragment paramFragment, int paramInt1, int paramInt2, int paramInt3, int paramInt4, String paramString, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3, byte paramByte)
  {
    this(paramFragment, paramInt1, paramInt2, paramInt3, paramInt4, paramString, paramBoolean1, paramBoolean2, paramBoolean3);
  }

  /**
   * Tablets get ALTERNATE and other devices STANDARD. The value is read once, when a builder is
   * created.
   */
  static int defaultTransition()
  {
    return DensityUtils.isTablet() ? TransitionMode.ALTERNATE : TransitionMode.STANDARD;
  }

  public static FragmentTransitionBuilder builder(Fragment paramFragment)
  {
    return new FragmentTransitionBuilder(paramFragment, (byte) 0);
  }

  /**
   * Devices that are not tablets get -1.
   */
  static int defaultTransitStyle()
  {
    // 0x1001 is FragmentTransaction.TRANSIT_FRAGMENT_OPEN
    return DensityUtils.isTablet() ? 0x1001 : -1;
  }
}
