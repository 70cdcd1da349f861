/*
 * A paging callback that also receives a new list of items.
 */
package unnamed;

import java.util.List;

public interface ListListener extends PagingCallback {
     void setItems(List<?> items);
}
