/*
 * Key listener that gives the hub web view fragment its back handling: it consumes an event only
 * when the action is 0, the key code is 4, and the fragment's goBack succeeds.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

final class HubBackKeyListener implements View.OnKeyListener {
    final HubWebviewFragment fragment;

    HubBackKeyListener(HubWebviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        return event.getAction() == 0 && keyCode == 4 && this.fragment.goBack();
    }
}
