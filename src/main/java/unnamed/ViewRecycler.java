/*
 * Keeps a list of spare views for each FavoriteViewType and resets each recycled view's animation
 * and translation so it can be reused. The constructor creates an empty list for every enum value,
 * so recycle finds a list for any non-null type.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public final class ViewRecycler
{
  public final Map<FavoriteViewType, LinkedList<View>> recycled = new HashMap<>();
  
  public ViewRecycler()
  {
    for (int i = 0; i < FavoriteViewType.values().length; i++) {
      recycled.put(FavoriteViewType.values()[i], new LinkedList<>());
    }
  }
  
  public final void recycle(FavoriteViewType type, View view)
  {
    recycled.get(type).add(view);
    ViewPropertyAnimator animator = view.animate();
    animator.cancel();
    animator.setListener(null);
    view.setTranslationX(0.0F);
    view.setTranslationY(0.0F);
    view.clearAnimation();
  }
}
