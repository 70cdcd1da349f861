/*
 * A choice dialog whose options each show an icon, a title, a summary and a status icon, all
 * looked up by option index from the setting's resource arrays and label array. onOptionChanged
 * toggles the status icon between the previous and current option views. Its layout listener hands
 * the window, the anchor view and an icon margin to an IconedSettingsGroupContainer, whose
 * WindowPlacer positions the dialog.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.opera.android.custom_views.IconedSettingsGroupContainer;
import com.opera.android.settings.SettingsManager;

public final class IconSettingsPage extends SettingChoiceDialog {

    public IconSettingsPage() {
        this.themeResId = R.style.OperaDialog_Alt;
        this.optionLayoutResId = com.ralralor.appcloner.classes.R.mipmap.ic_launcher;
    }

    /**
     * Stores both arguments through putArguments; newIconListPage passes the title first and the
     * setting key second.
     */
    public static IconSettingsPage create(String key, String summaryKey) {
        IconSettingsPage iconSettingsPage = new IconSettingsPage();
        iconSettingsPage.putArguments(key, summaryKey);
        return iconSettingsPage;
    }

    private static void setStatusIconVisible(View optionView, boolean visible) {
        ImageView statusIconView = optionView.findViewById(2131755164);
        statusIconView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected final View createOptionView(LayoutInflater inflater, String[] key, int id, boolean change) {
        SettingsManager settingsManager = AppEnvironment.getSettingsManager();
        // The icon and summary id arrays are indexed by the option index, so each must have at
        // least as many entries as the labels array.
        int[] iconIds = settingsManager.getIconResIds(this.settingKey);
        settingsManager = AppEnvironment.getSettingsManager();
        int[] summaryIds = settingsManager.getSummaryResIds(this.settingKey);
        View view = inflater.inflate(2130903041, this.optionContainer, false);
        // The tag carries the option index of this view.
        view.setTag(id);

        ImageView iconView = view.findViewById(2131755161);
        iconView.setImageResource(iconIds[id]);

        setStatusIconVisible(view, change);

        TextView titleView = view.findViewById(2131755162);
        TextView summaryView = view.findViewById(2131755163);

        // The key array holds the option labels, and the label at the option's index becomes the
        // title.
        titleView.setText(key[id]);
        summaryView.setText(this.getResources().getString(summaryIds[id]));
        return view;
    }

    @Override
    protected final ViewTreeObserver.OnGlobalLayoutListener createLayoutListener(Window window, View anchorView) {
        IconedSettingsGroupContainer container = this.optionContainer.findViewById(2131755159);
        // The margin comes from a dimension resource and is set on the container along with the
        // window and anchor before the placer is created, so the placer reads all three.
        int iconLeftMargin = container.getResources().getDimensionPixelSize(
                R.dimen.icon_settings_icon_margin);
        container.window = window;
        container.anchorView = anchorView;
        container.margin = iconLeftMargin;
        return new IconedSettingsGroupContainer.WindowPlacer(container);
    }

    @Override
    protected final void onOptionChanged(View previous, View current) {
        // current may be null, but previous is used without a check.
        if (current != null) {
            setStatusIconVisible(current, false);
        }
        setStatusIconVisible(previous, true);
    }
}
