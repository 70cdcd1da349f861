package unnamed;

import java.util.List;

/**
 * Receives the children a media browser subscription loaded.
 */
public interface PagingCallback {
    void onChildrenLoaded(List<?> children);
}
