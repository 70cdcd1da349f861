package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/**
 * A drawable that takes a tint itself, so the tint helpers need not wrap it.
 */
public interface TintAwareDrawable {
    void setTint(int tint);

    void setTintList(ColorStateList tint);

    void setTintMode(PorterDuff.Mode tintMode);
}
