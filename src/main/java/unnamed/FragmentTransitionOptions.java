/*
 * Immutable settings for one fragment transaction: the target fragment, transition mode and style,
 * enter and exit animations, back-stack tag, and flags for back stack, state loss and immediate
 * execution. builder returns a FragmentTransitionBuilder whose defaults come from the two static
 * methods here.
 */
package unnamed;

import android.support.v4.app.Fragment;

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

  private FragmentTransitionOptions(Fragment target, int transitionMode, int transitionStyle, int enterAnim, int exitAnim, String backStackTag, boolean addsToBackStack, boolean allowsStateLoss, boolean runsImmediately)
  {
    this.immediate = runsImmediately;
    this.fragment = target;
    this.transition = transitionMode;
    this.transitStyle = transitionStyle;
    this.enterAnimation = enterAnim;
    this.exitAnimation = exitAnim;
    this.tag = backStackTag;
    this.addToBackStack = addsToBackStack;
    this.allowStateLoss = allowsStateLoss;
  }

  FragmentTransitionOptions(Fragment target, int transitionMode, int transitionStyle, int enterAnim, int exitAnim, String backStackTag, boolean addsToBackStack, boolean allowsStateLoss, boolean runsImmediately, byte unused)
  {
    this(target, transitionMode, transitionStyle, enterAnim, exitAnim, backStackTag, addsToBackStack, allowsStateLoss, runsImmediately);
  }

  /**
   * Both defaults are computed from DensityUtils.isTablet when a builder is created, through its
   * field initializers, not when build is called.
   */
  static int defaultTransition()
  {
    return DensityUtils.isTablet() ? TransitionMode.ALTERNATE : TransitionMode.STANDARD;
  }

  public static FragmentTransitionBuilder builder(Fragment target)
  {
    return new FragmentTransitionBuilder(target, (byte) 0);
  }

  static int defaultTransitStyle()
  {
    // 0x1001 is FragmentTransaction.TRANSIT_FRAGMENT_OPEN
    return DensityUtils.isTablet() ? 0x1001 : -1;
  }
}
