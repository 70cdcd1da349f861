package unnamed;

import android.view.View;

/** Before API 12: views keep drawing without a layer of their own. */
final class LegacyLayerProvider<T> implements LayerProvider {
    @Override
    public LayerHandle createHandle() {
        return this;
    }

    @Override
    public void apply(View view) {
        // No view layers to turn on at this API level.
    }
}
