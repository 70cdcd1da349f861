/*
 * Plain holder whose overridden getters return the stored fields as they are. Its static block
 * picks one implementation by Android SDK level and builds a shared VideoHubHelper.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;

import java.util.Set;

public final class RemoteInputCompat extends CompatBase {

    private final static RemoteInputImpl implementation;
    public final static VideoHubHelper FACTORY;

    static {
        // SDK 20 and up gets BundleResultHandler, 16 to 19 gets HubPlaceholder, and anything older
        // gets ReceiverResultHandler; the choice is made once, when the class loads.
        if (Build.VERSION.SDK_INT >= 20) {
            implementation = new BundleResultHandler();
        } else if (Build.VERSION.SDK_INT >= 16) {
            implementation = new HubPlaceholder();
        } else {
            implementation = new ReceiverResultHandler();
        }
        FACTORY = new VideoHubHelper();
    }

    private String resultKey;
    private CharSequence label;
    CharSequence[] choices;
    boolean allowFreeFormInput;
    private Bundle extras;
    Set<String> allowedDataTypes;

    @Override
    public final String getResultKey() {
        return this.resultKey;
    }

    @Override
    public final CharSequence getLabel() {
        return this.label;
    }

    @Override
    public final CharSequence[] getChoices() {
        return this.choices;
    }

    @Override
    public final Set<String> getAllowedDataTypes() {
        return this.allowedDataTypes;
    }

    @Override
    public final boolean getAllowFreeFormInput() {
        return this.allowFreeFormInput;
    }

    @Override
    public final Bundle getExtras() {
        return this.extras;
    }
}
