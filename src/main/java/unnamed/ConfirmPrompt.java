package unnamed;

import android.content.Context;

/**
 * A prompt a tab shows in its dialog queue: it creates its dialog when its turn comes, and is
 * cancelled when the tab drops it before then.
 */
public interface ConfirmPrompt {
    DialogHost createDialog(Context context, Tab tab);

    void cancel();
}
