package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Callback that fills a content container; ToolbarItemState.bind calls it when it first finds that
 * container.
 */
public interface ItemInflater {
    void onInflate(ViewGroup viewGroup, LayoutInflater layoutInflater);
}
