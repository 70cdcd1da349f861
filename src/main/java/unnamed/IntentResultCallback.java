package unnamed;

import android.content.Intent;

/**
 * A UI component callback to be used with {@link IntentLauncher}.
 */
public interface IntentResultCallback {
    /**
     * Receives the launcher that started the request and its request code.
     */
    void onActivityResult(IntentLauncher launcher, int requestCode, Intent data);
}
