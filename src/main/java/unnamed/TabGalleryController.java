package unnamed;

import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of open tabs over the browser (MainActivityEventHandler shows it for a ValueHolder):
 * one title a tab, picking one brings that tab to the front; its button closes the current tab.
 */
final class TabGalleryController {
    private final BrowserActivity activity;
    private AlertDialog dialog;

    TabGalleryController(BrowserActivity activity) {
        this.activity = activity;
    }

    void show() {
        final List<Tab> tabs = new ArrayList<>(activity.tabManager.getTabs());
        CharSequence[] titles = new CharSequence[tabs.size()];
        for (int i = 0; i < titles.length; i++) {
            String title = tabs.get(i).getTitle();
            titles[i] = StringUtils.isEmpty(title) ? tabs.get(i).getUrl() : title;
        }
        // Its button closes the tab in front, as the close command does (CloseTabEvent).
        dialog = new AlertDialog.Builder(activity).setItems(titles, (d, which) -> activity.switchToTab(tabs.get(which)))
                .setNeutralButton(R.string.tab_close, (d, which) -> EventBus.post(new CloseTabEvent((byte) 0))).show();
    }

    boolean isVisible() {
        return dialog != null && dialog.isShowing();
    }

    void hide() {
        dialog.dismiss();
    }
}
