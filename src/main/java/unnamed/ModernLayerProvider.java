package unnamed;

import android.view.View;

/** API 12+: views get a hardware layer. */
final class ModernLayerProvider implements LayerProvider {
    @Override
    public LayerHandle createHandle() {
        return this;
    }

    @Override
    public void apply(View view) {
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }
}
