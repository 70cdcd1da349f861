/*
 * Settings screen that turns the news bar on and off through NewsBarManager. It shows a greyed
 * sample news card as a preview. The switch starts from the manager's current state and can be
 * used only while news is available. A toggle hands the new state to the manager and keeps the
 * switch disabled until the manager reports that the update has finished.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class NewsBarFragment extends GrayscaleSwitchFragment
{
    public static NewsBarFragment newInstance()
    {
        return new NewsBarFragment();
    }

    public NewsBarFragment()
    {
        super(R.string.news_bar_toggle_header);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        inflater.inflate(R.layout.news_bar_setup_item, this.container);

        this.switchButton.setHeader(R.string.news_bar_toggle_header);
        this.switchButton.setSubHeader(R.string.news_bar_toggle_sub_header);
        // setInitialChecked runs before the user can interact, so the stored state is shown
        // without being sent back as a toggle.
        this.switchButton.setInitialChecked(NewsBarManager.getInstance().isEnabled());
        this.switchButton.setEnabled(IoUtils.isNewsAvailable());

        return view;
    }

    @Override
    protected final void onSwitchChanged(boolean checked)
    {
        final NewsBarManager manager = NewsBarManager.getInstance();

        // Turning the bar off takes effect at once: the dialog flag is cleared and the manager is
        // disabled before the update. Turning it on goes only through manager.update below.
        if (!checked)
        {
            manager.prefs.edit().putBoolean("CAN_SHOW_NEWS_BAR_DIALOG", false).apply();
            manager.setEnabled(false);
        }

        // Disabling the switch blocks a second toggle while an update is running. The listener
        // below re-enables it.
        this.switchButton.setEnabled(false);

        // One-shot listener. It removes itself from the manager before re-enabling the switch, so
        // a later update from elsewhere does not touch this fragment.
        manager.listener = new NewsBarListener()
        {
            @Override
            public final void onFinished()
            {
                manager.listener = null;
                if (switchButton != null)
                {
                    switchButton.setEnabled(true);
                }
            }
        };

        manager.update(getContext(), checked);
    }

    @Override
    protected final void applyFilter(View view, ColorFilter filter)
    {
        ThreadHelper.prepare();
        // A 1×1 RGB_565 bitmap in the placeholder colour stands in for the article image. The
        // binder draws it through the grey filter.
        Bitmap placeholder = BufferUtils.createBitmap(
                new int[]{ResourceUtils.getColor(view.getContext(), R.color.item_placeholder)},
                1, 1, Bitmap.Config.RGB_565);
        NewsBinder target = new DefaultNewsBinder(view, placeholder, filter);

        view.getContext();
        // 0 and 8 are View.VISIBLE and View.GONE.
        target.setVisibility(R.id.news_item_container, 0);
        // The placeholder bitmap was just created, so this is true here: the image and loading
        // dots are shown and the article placeholder is hidden.
        boolean shouldShowImage = placeholder != null;
        target.setBitmap(R.id.image, placeholder);
        target.setVisibility(R.id.image, shouldShowImage ? 0 : 8);
        target.setVisibility(R.id.loading_dots, shouldShowImage ? 0 : 8);
        target.setVisibility(R.id.article_placeholder, shouldShowImage ? 8 : 0);
        target.setText(R.id.publisher, IoUtils.valueOrEmpty(""));
        if (TextUtils.isEmpty(" "))
        {
            target.setVisibility(R.id.headline, 8);
        }
        else
        {
            target.setText(R.id.headline, " ");
        }
        target.setVisibility(R.id.dismiss, 0);
        target.apply();
        // The loading dots are hidden only after apply, so the applied card first goes through the
        // normal loading layout.
        target.setVisibility(R.id.loading_dots, 8);

        target.setBitmap(R.id.news_card_handle,
                BufferUtils.decodeResource(view.getContext(), R.string.news_card_handle_image));

        // The header divider is set to the card's horizontal margin in pixels, and requestLayout
        // makes the new width take effect.
        int cardSize = view.getContext().getResources()
                .getDimensionPixelSize(R.dimen.news_card_margin_horizontal);
        View divider = view.findViewById(R.id.header_divider);
        divider.getLayoutParams().width = cardSize;
        divider.requestLayout();
    }
}
