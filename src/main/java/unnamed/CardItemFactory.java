package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class CardItemFactory
{

   /**
    * viewId becomes the view id; -1 keeps the layout's id.
    */
   public static CardItem createImageCard(Drawable icon, View.OnClickListener onClickListener, int viewId)
   {
      return new ImageCardItem(icon, onClickListener, viewId, (byte) 0);
   }
}
