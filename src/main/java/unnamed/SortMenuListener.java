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
                DrawableResources.getGlyph(context, R.string.glyph_download_sorting),
                new SortButtonClickListener(this, context),
                -1
        ));
    }

    @Override
    public final void onClick(View view) {
        SortField sortField;
        switch (view.getId()) {
            case R.id.btn_sort_by_date:
                sortField = SortField.TIME;
                break;
            case R.id.btn_sort_by_name:
                sortField = SortField.NAME;
                break;
            case R.id.btn_sort_by_type:
                sortField = SortField.TYPE;
                break;
            case R.id.btn_sort_by_size:
                sortField = SortField.SIZE;
                break;
            default:
                return;
        }
        DownloadAdapter adapter = fragment.downloadAdapter;
        // Picking the current field does nothing, so there is no resort and no preference write.
        if (adapter.sortField != sortField) {
            // Open item menus are closed before the rows are reordered.
            adapter.itemMenus.closeAll();
            adapter.sortField = sortField;
            DownloadList list = adapter.downloads;
            list.comparator = adapter.sortField.comparator;
            Collections.sort(list.items, list.comparator);
            adapter.changeNotifier.notifyChanged();
            // The field's prefValue is saved with an asynchronous apply().
            adapter.prefs.edit().putInt("download_comparator", adapter.sortField.prefValue).apply();
        }
    }
}
