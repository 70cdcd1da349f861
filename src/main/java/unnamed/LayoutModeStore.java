/*
 * Remembers an integer layout mode per key, with 0 meaning none. Modes are cached in a static map
 * and persisted in shared preferences as one newline-joined list of alternating key and mode,
 * newest first, capped at ten pairs.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class LayoutModeStore {
    private static final HashMap<String, Integer> modes = new HashMap<>();

    public LayoutModeStore() {
        // Fills the shared map from preferences only when it is empty, so later instances reuse
        // what is already cached.
        if (modes.isEmpty()) {
            List<String> saved = loadSavedModes();
            for (int i = 0; i < saved.size(); i += 2) {
                modes.put(saved.get(i), Integer.parseInt(saved.get(i + 1)));
            }
        }
    }

    private static List<String> loadSavedModes() {
        String saved = AppServices.getSharedPreferences(PrefsKey.BROWSER_FRAGMENT)
                .getString("bf.file.chooser.layout_modes", "");
        return TextUtils.isEmpty(saved)
                ? new ArrayList<String>()
                : new ArrayList<>(Arrays.asList(saved.split("\n")));
    }

    public static void saveLayoutMode(String key, int layoutMode) {
        // A key containing a newline would break the key and mode pairing, so such keys are kept
        // only in memory.
        if (!key.contains("\n")) {
            String mode = Integer.toString(layoutMode);
            List<String> saved = loadSavedModes();
            boolean changed = false;

            int i = 0;
            while (true) {
                if (i >= saved.size()) {
                    break;
                }

                // Steps over pairs; an existing entry for key is removed so the key is not stored
                // twice.
                if (saved.get(i).equals(key)) {
                    saved.remove(i + 1);
                    saved.remove(i);
                    changed = true;
                    break;
                }

                i += 2;
            }

            // Nonzero modes go to the front; e.g. saved a,2,b,1 and saving b as 3 gives b,3,a,2.
            // Saving 0 only removes the entry.
            if (layoutMode != 0) {
                saved.add(0, key);
                saved.add(1, mode);
                // Keeps the first 20 items, that is ten pairs, dropping the oldest.
                if (saved.size() >= 20) {
                    saved = saved.subList(0, 20);
                }

                changed = true;
            }

            if (changed) {
                String join = TextUtils.join("\n", saved);
                AppServices.getSharedPreferences(PrefsKey.BROWSER_FRAGMENT)
                        .edit().putString("bf.file.chooser.layout_modes", join).apply();
            }
        }

        modes.remove(key);
        if (layoutMode != 0) {
            modes.put(key, layoutMode);
        }
    }

    public static int getLayoutMode(String key) {
        Integer mode = modes.get(key);
        return mode != null ? mode : 0;
    }
}
