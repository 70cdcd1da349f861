package unnamed;

import android.content.res.TypedArray;

import com.opera.android.custom_views.ProgressCircle;

/**
 * A dimension read from a typed array; when given as a resource it is re-read on demand.
 */
public final class DimensionSpec {
    final ProgressCircle progressCircle;
    private final int resourceId;
    public float value;

    /**
     * A resource id of 0 means the value was given directly and is read now. Otherwise value stays
     * 0 until resolveDimension reads the resource.
     */
    public DimensionSpec(ProgressCircle progressCircle, TypedArray a, int index, float defaultSize) {
        this.progressCircle = progressCircle;
        this.resourceId = a.getResourceId(index, 0);
        if (this.resourceId == 0) {
            this.value = a.getDimension(index, defaultSize);
        }
    }

    /**
     * Has no effect for values given directly.
     */
    public final void resolveDimension() {
        if (this.resourceId != 0) {
            this.value = this.progressCircle.getResources().getDimension(this.resourceId);
        }
    }
}
