/*
 * Holds a time bar dimension taken from a styled attribute. A resource reference is stored and
 * resolved again on each updateDimension call, while a literal value or the default is read once
 * in the constructor.
 */
package unnamed;

import android.content.res.TypedArray;

import com.opera.android.mediaplayer.exo.CircularTimeBar;

public final class TimeBarDimension {

    final CircularTimeBar timeBar;
    private final int dimensionResId;
    public float dimension;

    public TimeBarDimension(CircularTimeBar bar, TypedArray array, int index, float defaultDimension) {
        timeBar = bar;
        dimensionResId = array.getResourceId(index, 0);
        // With a reference, dimension stays 0 until updateDimension runs.
        if (dimensionResId == 0) {
            dimension = array.getDimension(index, defaultDimension);
        }
    }

    public final void updateDimension() {
        if (dimensionResId != 0) {
            dimension = timeBar.getResources().getDimension(dimensionResId);
        }
    }

}
