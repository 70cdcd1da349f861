/*
 * Constant state whose newDrawable creates a new drawable from itself and the given resources.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

final class gk extends gf {

    gk(gf constantState) {
        super(constantState);
    }

    @Override
    public Drawable newDrawable(Resources res) {
        return new gj(this, res);
    }
}
