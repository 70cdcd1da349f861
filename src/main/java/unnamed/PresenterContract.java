package unnamed;

/**
 * A feed presenter that can be asked to drop its list and load it again.
 */
public interface PresenterContract {
    void requestRefresh();
}
