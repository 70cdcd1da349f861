package unnamed;

import android.view.ViewGroup;

/**
 * Creates the page controller of one start page item.
 */
public interface ControllerSource {
    StartPage createController(ViewGroup parent, CategoryContentItem item);
}
