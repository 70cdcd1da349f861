/*
 * View contract that accepts a list of items of any element type.
 */
package unnamed;

import java.util.List;

public interface ItemListView extends BaseView {

    void setItems(List<?> items);
}
