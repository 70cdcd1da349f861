package unnamed;

import java.util.List;

/**
 * Backs a Presenter. The results of appendItems and prependItems decide the retries in LoadQueue
 * and TailRefreshCallback.
 */
public interface SessionController extends ObservableList {

    void setPaused(boolean paused);

    /**
     * @param newItems items to add
     * @return true if added
     */
    boolean appendItems(List<Object> newItems);

    /**
     * @param newItems items to add
     * @return true if added
     */
    boolean prependItems(List<Object> newItems);

    void setActive(boolean active);

    void reset();

    void release();

    void setMuted(boolean muted);
}
