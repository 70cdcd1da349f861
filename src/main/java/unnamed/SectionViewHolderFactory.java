/*
 * Builds holders for section rows only. For SavedStateItem.VIEW_TYPE it creates a nested list with
 * an optional background and the shared view pool when one is given. The list gets full-width,
 * wrap-content layout params and a horizontal layout manager, and is wrapped in a
 * SectionViewHolder that shares one spacing decoration. Any other view type yields null, so a
 * composite factory tries the next factory.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.opera.android.custom_views.ExtraLayoutSpaceLinearLayoutManager;

final class SectionViewHolderFactory implements ViewHolderFactory {
    final ListWrapperAdapter adapter;
    private final ListSpacingDecoration spacing;
    /**
     * This is the RecycledViewPool given to every nested list; when it is null, each list keeps
     * its own pool.
     */
    private final RecyclerView.RecycledViewPool decorator;
    private final boolean withBackground;

    SectionViewHolderFactory(ListWrapperAdapter _adapter, ListSpacingDecoration _spacing, RecyclerView.RecycledViewPool _decorator, boolean _withBackground) {
        adapter = _adapter;
        spacing = _spacing;
        decorator = _decorator;
        withBackground = _withBackground;
    }

    @Override
    public final ImpressionViewHolder createViewHolder(ViewGroup viewGroup, int viewtype) {
        if (viewtype == SavedStateItem.VIEW_TYPE) {
            RecyclerView sectionRecyclerView = new SectionRecyclerView(viewGroup.getContext());
            if (withBackground) {
                sectionRecyclerView.setBackgroundResource(R.drawable.feed_section_background);
            }
            // install the shared view pool on the nested list's recycler
            if (decorator != null) {
                sectionRecyclerView.setRecycledViewPool(decorator);
            }
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the height taken from
            // the content.
            sectionRecyclerView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            // Orientation 0 is horizontal, and the third argument is
            // ListWrapperAdapter.getPeekWidth().
            LinearLayoutManager extralayoutspacelinearlayoutmanager =
                new ExtraLayoutSpaceLinearLayoutManager(viewGroup.getContext(), 0, ListWrapperAdapter.getPeekWidth());
            // The layout manager recycles its children when the list is detached from the window,
            // which puts them back in the pool for other nested lists.
            extralayoutspacelinearlayoutmanager.setRecycleChildrenOnDetach(true);
            sectionRecyclerView.setLayoutManager(extralayoutspacelinearlayoutmanager);

            return new SectionViewHolder(adapter, sectionRecyclerView, spacing);
        } else {
            return null;
        }
    }
}
