/*
 * Provides the sort button of the downloads toolbar and applies the chosen sort field. getItems
 * builds a single image card whose click opens the sort popup through SortButtonClickListener. The
 * popup's row clicks come back to onClick, which maps the row id to a DownloadSortOrder and passes
 * it to the adapter.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.Collections;
import java.util.List;

final class SortMenuListener implements View.OnClickListener, CardItemProvider {

    final DownloadsFragment fragment;

    private SortMenuListener(DownloadsFragment fragment) {
        this.fragment = fragment;
    }

    SortMenuListener(DownloadsFragment fragment, byte b) {
        this(fragment);
    }

    @Override
    public final List<CardItem> getItems(Context context) {
        return Collections.singletonList(CardItemFactory.createImageCard(
                ResourceUtils.loadDrawable(context, R.string.glyph_download_sorting),
                new SortButtonClickListener(this, context),
                -1
        ));
    }

    @Override
    public final void onClick(View view) {
        DownloadSortOrder sortField;
        switch (view.getId()) {
            case R.id.btn_sort_by_date:
                sortField = DownloadSortOrder.TIME;
                break;
            case R.id.btn_sort_by_name:
                sortField = DownloadSortOrder.NAME;
                break;
            case R.id.btn_sort_by_type:
                sortField = DownloadSortOrder.TYPE;
                break;
            case R.id.btn_sort_by_size:
                sortField = DownloadSortOrder.SIZE;
                break;
            // Clicks on any other view are ignored.
            default:
                return;
        }
        // Picking the current field does nothing; otherwise the rows are resorted and the field
        // is saved.
        fragment.downloadAdapter.setSortMode(sortField, true);
    }
}
