/*
 * Adapter contract the impression code reads: item count, holder and footer factories, position
 * listeners and a layout helper, on top of ObservableList.
 */
package unnamed;

public interface ImpressionAdapter extends ObservableList {
    void addPositionListener(OnPositionChangedListener listener);

    void removePositionListener(OnPositionChangedListener listener);

    ViewHolderFactory getViewHolderFactory();

    ViewHolderFactory getFooterFactory();

    int getItemCount();

    FeedLifecycleListener getLayoutHelper();

}
