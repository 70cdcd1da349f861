package unnamed;

import android.os.Bundle;
import android.os.Parcel;

/**
 * Keeps a WebView's saved state (WebView.saveState's Bundle) in a tab's history entries, so that
 * the history comes back with the session: the whole state goes, marshalled, with the current
 * entry.
 */
final class WebStateSerializer {
    private WebStateSerializer() {
    }

    /** Puts the state into states[currentIndex]. */
    static void readEntries(Bundle bundle, int currentIndex, byte[][] states) {
        if (currentIndex < 0 || currentIndex >= states.length) {
            return;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeBundle(bundle);
            states[currentIndex] = parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }

    /** The state kept in the entries, or null when none has one. */
    static Bundle toBundle(EntryList entries) {
        for (int i = 0; i < entries.size(); i++) {
            byte[] state = entries.get(i).getState();
            if (state != null) {
                Parcel parcel = Parcel.obtain();
                try {
                    parcel.unmarshall(state, 0, state.length);
                    parcel.setDataPosition(0);
                    return parcel.readBundle(WebStateSerializer.class.getClassLoader());
                } catch (RuntimeException e) {
                    return null;
                } finally {
                    parcel.recycle();
                }
            }
        }
        return null;
    }
}
