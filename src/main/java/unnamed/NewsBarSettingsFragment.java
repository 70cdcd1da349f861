/*
 * Settings screen with a switch that turns the news bar on or off, plus a preview panel.
 * onCreateView adds the news bar panel under the shared switch header and sets the switch from the
 * manager's state. The switch is enabled only where the news bar is available. applyColorFilter
 * fills the panel through NewsBarViewBinder with a one-pixel image and blank text, using the
 * grayscale filter from the base class. onToggled passes the new state to NewsBarManager and keeps
 * the switch disabled until NewsBarToggleCallback reports that the change is finished.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class NewsBarSettingsFragment extends SwitchSettingsFragment {
    public NewsBarSettingsFragment() {
        super(R.string.settings_enable_news_bar_title);
    }

    public static NewsBarSettingsFragment newInstance() {
        return new NewsBarSettingsFragment();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // this.container is set by the superclass onCreateView, so that call must come first.
        inflater.inflate(R.layout.news_bar_settings_panel, this.container);
        this.switchButton.setTitle(R.string.settings_enable_news_bar_title);
        this.switchButton.setSubtitle(R.string.settings_enable_news_bar_summary);
        this.switchButton.setSwitchState(NewsBarManager.getInstance().isEnabled());
        this.switchButton.setEnabled(AppUtils.isNewsBarAvailable());
        return view;
    }

    @Override
    protected final void applyColorFilter(View view, ColorFilter colorFilter) {
        boolean hasImage;
        MainThread.prepare();
        // A 1x1 bitmap filled with the news bar title color serves as the panel's image.
        Bitmap createBitmap = Bitmap.createBitmap(new int[]{ContextCompat.getColor(view.getContext(), R.color.news_bar_title_color)}, 1, 1, Bitmap.Config.RGB_565);
        NewsBarView viewBinder = new NewsBarViewBinder(view, createBitmap, colorFilter);
        view.getContext();
        viewBinder.setVisibility2(R.id.ad_caption, 0);
        // With a bitmap, the image and its shadow show and the multiline title hides; without one,
        // the reverse happens.
        if (createBitmap != null) {
            hasImage = true;
        } else {
            hasImage = false;
        }
        viewBinder.setImage(R.id.content_image, createBitmap);
        viewBinder.setVisibility2(R.id.content_image, hasImage ? 0 : 8);
        viewBinder.setVisibility2(R.id.image_shadow, hasImage ? 0 : 8);
        viewBinder.setVisibility2(R.id.multiline_content_title, hasImage ? 8 : 0);
        viewBinder.setText(R.id.content_title, AppUtils.valueOrEmpty(""));
        // A single space is not empty, so the else branch runs and sets the text to one space.
        if (TextUtils.isEmpty(" ")) {
            viewBinder.setVisibility2(R.id.multiline_news_text, 8);
        } else {
            viewBinder.setText(R.id.multiline_news_text, " ");
        }
        viewBinder.setVisibility2(R.id.multiline_view, 0);
        viewBinder.showPlaceholder();
        // Hides the shadow that was shown just above; this later call is the one that holds.
        viewBinder.setVisibility2(R.id.image_shadow, 8);
        viewBinder.setVisibility2(R.id.ac_icon, View.VISIBLE);
        int dimensionPixelSize = view.getContext().getResources().getDimensionPixelSize(R.dimen.news_bar_icon_medium_length);
        View findViewById = view.findViewById(R.id.content_root);
        // Sets content_root's width to the medium icon length; requestLayout makes the new width
        // take effect.
        findViewById.getLayoutParams().width = dimensionPixelSize;
        findViewById.requestLayout();
    }

    @Override
    protected final void onToggled(boolean checked) {
        NewsBarManager instance = NewsBarManager.getInstance();
        if (!checked) {
            // Turning the bar off also stores that the news bar dialog may not be shown, and
            // clears the same flag in the manager.
            instance.prefs.edit().putBoolean("CAN_SHOW_NEWS_BAR_DIALOG", false).apply();
            instance.setShouldShowDialog(false);
        }
        // Disabled so the switch cannot be toggled again while the change is in progress.
        // NewsBarToggleCallback.onFinished enables it again.
        this.switchButton.setEnabled(false);
        // Installed before setEnabled so the manager already holds the callback when it reports
        // completion.
        instance.listener = new NewsBarToggleCallback(this, instance);
        instance.setEnabled(getContext(), checked);
    }
}
