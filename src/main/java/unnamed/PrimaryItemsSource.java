/*
 * Supplies the single toolbar card that starts edit mode in ContentHubFragment. Its click copies
 * the adapter's current order into savedItems, turns edit mode on and shows stateHolder, the same
 * steps HubDragCallback takes when a drag begins.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class PrimaryItemsSource implements CardItemProvider {

    final ContentHubFragment fragment;

    private PrimaryItemsSource(ContentHubFragment fragment) {
        this.fragment = fragment;
    }

    PrimaryItemsSource(ContentHubFragment fragment, byte ignored) {
        this(fragment);
    }

    @Override
    public final List<CardItem> getItems(Context context) {
        // With state true the click takes the first branch; SecondaryItemsSource builds the same
        // listener with false.
        final boolean state = true;
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (state) {
                    // hubAdapter is read when the card is clicked and is set only after
                    // onCreateView found hubs.
                    List<ContentHubItem> items = fragment.hubAdapter.items;
                    if (items != null) {
                        fragment.savedItems = new ArrayList(items);
                    }

                    fragment.hubAdapter.setEditMode(true);
                    fragment.stateHolder.show();
                } else {
                    fragment.hubAdapter.setEditMode(false);
                    if (fragment.savedItems != null) {
                        fragment.hubAdapter.setItems(fragment.savedItems);
                        fragment.savedItems = null;
                    }

                    fragment.stateHolder.hide();
                }

            }
        };
        return Collections.singletonList(CardItemFactory.createImageCard(ResourceUtils
                .getDrawable(context, 2131297225), listener, 2131755045));
    }
}
