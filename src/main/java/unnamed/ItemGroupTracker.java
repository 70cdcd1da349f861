/*
 * Groups view holders under string keys, giving each key a fade controller over the holders'
 * header and controls views. Only the current key's controller is active. Adding a holder creates
 * its group and sets the new views' starting alpha and visibility. Removing the last holder drops
 * the group and stops its pending work.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ItemGroupTracker {

    /** ViewHolders registered under each key. */
    private Map<String, List<BaseViewHolder>> groupItems =
            new HashMap<String, List<BaseViewHolder>>();

    /** Fade controller for each registered key. */
    public Map<String, ViewFadeController> groupStates =
            new HashMap<String, ViewFadeController>();

    /**
     * Can name a key that has no group yet; addItem activates that group when it is created.
     */
    public String currentKey;

    public final void addItem(String key, BaseViewHolder holder) {
        List<BaseViewHolder> items = groupItems.get(key);
        // This loop runs at most once, because the assignment inside it leaves items non-null.
        while (items == null) {
            groupItems.put(key, items = new ArrayList<BaseViewHolder>());
            groupStates.put(key, new ViewFadeController());
            // This activates a group whose key became current before any of its holders were
            // added.
            if (key.equals(currentKey)) {
                groupStates.get(key).setActive(true);
            }
        }
        items.add(holder);
        ViewFadeController fader = groupStates.get(key);

        View secondary = holder.itemView.findViewById(R.id.header_layout);
        if (secondary != null && !fader.secondaryViews.contains(secondary)) {
            // A starting state is set only while no fade is running. A running fade updates this
            // same list, so the added view picks up its alpha from it.
            if (fader.shownTarget == null && fader.hiddenTarget == null) {
                if (fader.active) {
                    // The header is hidden in the active group and shown at 0.9 alpha in other
                    // groups, matching what setActive fades to.
                    secondary.setAlpha(0);
                    secondary.setVisibility(View.GONE);
                } else {
                    secondary.setAlpha(0.9f);
                    secondary.setVisibility(View.VISIBLE);
                }
            }
            fader.secondaryViews.add(secondary);
        }
        View primary = holder.itemView.findViewById(R.id.video_controls);
        if (primary != null && !fader.primaryViews.contains(primary)) {
            if (fader.shownTarget == null && fader.hiddenTarget == null) {
                // A new controls view copies a visible first controls view only while autoHide is
                // on; otherwise it starts hidden.
                if (fader.autoHide && !fader.primaryViews.isEmpty() &&
                        fader.primaryViews.get(0).getVisibility() == View.VISIBLE) {
                    primary.setAlpha(0.9f);
                    primary.setVisibility(View.VISIBLE);
                } else {
                    primary.setAlpha(0);
                    primary.setVisibility(View.GONE);
                }
            }
            fader.primaryViews.add(primary);
        }
    }

    public final void removeItem(String key, BaseViewHolder holder) {
        ViewFadeController fader = groupStates.get(key);
        View secondary = holder.itemView.findViewById(R.id.header_layout);
        if (secondary != null) {
            fader.secondaryViews.remove(secondary);
        }
        View primary = holder.itemView.findViewById(R.id.video_controls);
        if (primary != null) {
            fader.primaryViews.remove(primary);
        }
        List<BaseViewHolder> items = groupItems.get(key);
        // remove returns false for an unknown holder, so a group is dropped only when its last
        // holder leaves.
        if (items != null && items.remove(holder) && items.isEmpty()) {
            groupItems.remove(key);
            fader = groupStates.remove(key);
            // Stopping the animation and the timer keeps a dropped controller from changing views
            // later.
            fader.cancelAnimation();
            fader.cancelAutoHide();
            // Clearing currentKey means a new group under the same key is not activated by
            // addItem.
            if (key.equals(currentKey)) {
                currentKey = null;
            }
        }
    }

    public final void setCurrentKey(String key) {
        // Re-selecting the current key does nothing, so the group is not deactivated and activated
        // again.
        if (key.equals(currentKey)) {
            return;
        }
        ViewFadeController previous = currentKey != null ? groupStates.get(currentKey) : null;
        if (previous != null) {
            previous.setActive(false);
        }
        currentKey = key;
        ViewFadeController fader = groupStates.get(key);
        // No controller exists until a holder is added under the key. In that case addItem
        // activates it later.
        if (fader != null) {
            fader.setActive(true);
        }
    }

}
