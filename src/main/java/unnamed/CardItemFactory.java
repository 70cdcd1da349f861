package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class CardItemFactory
{

   /**
    * paramInt becomes the view id; -1 keeps the layout's id.
    */
   public static CardItem createImageCard(Drawable paramDrawable, View.OnClickListener paramOnClickListener, int paramInt)
   {
      return new ImageCardItem(paramDrawable, paramOnClickListener, paramInt, (byte) 0);
   }
}
