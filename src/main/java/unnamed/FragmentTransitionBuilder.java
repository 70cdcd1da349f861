/*
 * Mutable builder for FragmentTransitionOptions: callers set the public fields, and build copies
 * them into an immutable options object. Transition and style defaults come from
 * FragmentTransitionOptions and depend on whether the device is a tablet; the animations default
 * to the fragment_slide_in and fragment_slide_out resources.
 */
package unnamed;

import android.support.v4.app.Fragment;

public final class FragmentTransitionBuilder
{

  public String tag;
  private final Fragment fragment;
  public boolean addToBackStack;
  public boolean allowStateLoss;
  public boolean immediate;
  public int transition = FragmentTransitionOptions.defaultTransition();
  public int transitStyle = FragmentTransitionOptions.defaultTransitStyle();
  public int enterAnimation = R.layout.fragment_slide_in;
  public int exitAnimation = R.layout.fragment_slide_out;

  private FragmentTransitionBuilder(Fragment target)
  {
    this.fragment = target;
  }

  FragmentTransitionBuilder(Fragment target, byte unused)
  {
    this(target);
  }

  public final FragmentTransitionOptions build()
  {
    // Values are read when build runs, so later changes to the builder do not affect options that
    // were already built.
    return new FragmentTransitionOptions(this.fragment, this.transition, this.transitStyle, this.enterAnimation, this.exitAnimation, this.tag, this.addToBackStack, this.allowStateLoss, this.immediate, (byte)0);
  }
}
