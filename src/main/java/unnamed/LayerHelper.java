/*
 * Picks a LayerProvider once, when the class loads, from the SDK level: level 12 or above gets
 * ModernLayerProvider. Both static calls are routed through that provider.
 */
package unnamed;

import android.os.Build;
import android.view.View;

public final class LayerHelper {

    private static LayerProvider helper;

    static {
        if (Build.VERSION.SDK_INT >= 12) {
            helper = new ModernLayerProvider();
        } else {
            helper = new LegacyLayerProvider<>();
        }
    }

    public static LayerHandle getHelper() {
        return helper.createHandle();

    }

    public static void applyLayer(View view) {
        helper.apply(view);
    }
}
