/*
 * Supplies the single toolbar card that cancels edit mode in ContentHubFragment. Its click turns
 * edit mode off and puts back the order kept in savedItems when a drag or the primary card started
 * editing. It then clears that copy and hides stateHolder.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class SecondaryItemsSource implements CardItemProvider {

    final ContentHubFragment fragment;

    private SecondaryItemsSource(ContentHubFragment fragment) {
        this.fragment = fragment;
    }

    SecondaryItemsSource(ContentHubFragment fragment, byte ignored) {
        this(fragment);
    }

    @Override
    public final List<CardItem> getItems(Context context) {
        // With state false the click takes the cancel branch.
        final boolean state = false;
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (state) {
                    List<ContentHubItem> items = fragment.hubAdapter.items;
                    if (items != null) {
                        fragment.savedItems = new ArrayList(items);
                    }

                    fragment.hubAdapter.setEditMode(true);
                    fragment.stateHolder.show();
                } else {
                    fragment.hubAdapter.setEditMode(false);
                    if (fragment.savedItems != null) {
                        // setItems ignores a copy equal to the current list; otherwise rows return
                        // to their order from before editing.
                        fragment.hubAdapter.setItems(fragment.savedItems);
                        fragment.savedItems = null;
                    }

                    fragment.stateHolder.hide();
                }

            }
        };
        return Collections.singletonList(CardItemFactory.createImageCard(ResourceUtils.getDrawable
                (context, 2131297182), listener, 2131755044));
    }
}
