/*
 * Creates ActionViewHolder rows for placeholder items and passes the same action and label to
 * every holder it builds.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

final class ActionViewHolderFactory implements ViewHolderFactory {
    private final Runnable action;
    private final String label;

    ActionViewHolderFactory(Runnable action, String label) {
        this.action = action;
        this.label = label;
    }

    @Override
    public final ImpressionViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the placeholder's returns null, so this factory handles only
        // PlaceholderItem rows.
        if (viewType != PlaceholderItem.VIEW_TYPE) {
            return null;
        }
        return new ActionViewHolder(LayoutInflater.from(parent.getContext()).inflate(2130903095, parent, false), this.action, this.label);
    }
}
