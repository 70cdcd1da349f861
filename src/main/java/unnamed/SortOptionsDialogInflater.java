/*
 * Fills the view mode dialog with three checkable rows: list, grid and carousel. They are tagged
 * 0, 1 and 2 to match the fragment's viewMode values. The row for the current mode starts checked.
 * Each row gets its own click listener holding the dialog, so a tap both switches the mode and
 * dismisses it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.opera.android.custom_views.CheckBox;

final class SortOptionsDialogInflater implements CustomViewInflater {
    final FileBrowserFragment fragment;

    SortOptionsDialogInflater(final FileBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void inflateInto(final OperaDialog operaDialog, final LayoutInflater layoutInflater, final ViewGroup viewGroup) {
        layoutInflater.inflate(R.layout.file_browser_sort_options, viewGroup);
        final ViewGroup viewGroup2 = (ViewGroup)viewGroup.findViewById(R.id.file_browser_sort_options);
        final CheckBox list = (CheckBox)layoutInflater.inflate(R.layout.file_browser_sort_option, viewGroup2, false);
        // Each row's id is its label string id. Its tag is the mode value that
        // SortOptionClickListener reads back.
        list.setId(R.string.file_browser_sort_by_list);
        list.setTag(0);
        list.setText(this.fragment.getResources().getString(R.string.file_browser_sort_by_list));
        // While viewMode is still -1, no row is checked.
        list.setChecked(0 == this.fragment.viewMode);
        list.setIcon(new IconDrawable(ResourceUtils.getDrawable(this.fragment.getContext(), 2130837563)), ResourceUtils.getDrawable(this.fragment.getContext(), 2131297292), true);
        list.setOnClickListener(new SortOptionClickListener(this.fragment, operaDialog));
        viewGroup2.addView(list);
        final CheckBox grid = (CheckBox)layoutInflater.inflate(R.layout.file_browser_sort_option, viewGroup2, false);
        grid.setId(R.string.file_browser_sort_by_grid);
        grid.setTag(1);
        grid.setText(this.fragment.getResources().getString(R.string.file_browser_sort_by_grid));
        grid.setChecked(1 == this.fragment.viewMode);
        grid.setIcon(new IconDrawable(ResourceUtils.getDrawable(this.fragment.getContext(), 2130837562)), ResourceUtils.getDrawable(this.fragment.getContext(), 2131297292), true);
        grid.setOnClickListener(new SortOptionClickListener(this.fragment, operaDialog));
        viewGroup2.addView(grid);
        final CheckBox carousel = (CheckBox)layoutInflater.inflate(R.layout.file_browser_sort_option, viewGroup2, false);
        carousel.setId(R.string.file_browser_sort_by_carousel);
        // Tag 2 is the carousel mode, which updateLayoutManager handles in its default branch.
        carousel.setTag(2);
        carousel.setText(this.fragment.getResources().getString(R.string.file_browser_sort_by_carousel));
        carousel.setChecked(2 == this.fragment.viewMode);
        carousel.setIcon(new IconDrawable(ResourceUtils.getDrawable(this.fragment.getContext(), 2130837561)), ResourceUtils.getDrawable(this.fragment.getContext(), 2131297292), true);
        carousel.setOnClickListener(new SortOptionClickListener(this.fragment, operaDialog));
        viewGroup2.addView(carousel);
    }
}
