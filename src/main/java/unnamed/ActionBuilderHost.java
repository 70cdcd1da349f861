package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

/** Makes a toolbar button: the bar's view with the given id shows icon and calls listener. */
public interface ActionBuilderHost {
    ActionItem createButton(Drawable icon, View.OnClickListener listener, int viewId);
}
