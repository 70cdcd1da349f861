/*
 * Subclass of eq whose newDrawable returns a new ew built from this object and the given
 * Resources.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

final class ex extends eq {
    ex(eq sourceState) {
        super(sourceState);
    }

    @Override
    public final Drawable newDrawable(Resources res) {
        return new ew(this, res);
    }
}
