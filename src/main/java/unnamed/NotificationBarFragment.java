/*
 * Settings screen for the notification bar, kept in FavoriteBarManager. It shows a greyed preview
 * of notification items. The switch is usable only when notifications can be shown. A toggle
 * writes the new preference, posts NotificationBarToggledEvent and asks the manager to update. The
 * switch stays disabled until the manager's listener reports the change.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class NotificationBarFragment extends SwitchSettingsFragment
{
    public static NotificationBarFragment newInstance()
    {
        return new NotificationBarFragment();
    }

    public NotificationBarFragment()
    {
        super(R.string.notification_bar_toggle_header);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        inflater.inflate(R.layout.notification_bar_setup_item, this.container);

        this.switchButton.setTitle(R.string.notification_bar_toggle_header);
        this.switchButton.setSubtitle(R.string.notification_bar_toggle_sub_header);
        // The switch shows checked only if notifications can be shown and the stored preference is
        // on. If notifications are blocked, it reads off even when the preference is true.
        this.switchButton.setSwitchState(IoUtils.canShowNotifications()
                && FavoriteBarManager.getInstance().isNotificationBarEnabled());
        this.switchButton.setEnabled(IoUtils.canShowNotifications());

        return view;
    }

    @Override
    protected final void onToggled(final boolean checked)
    {
        final FavoriteBarManager manager = FavoriteBarManager.getInstance();

        // Disabling the switch before setting the listener stops another toggle until onChanged
        // re-enables it.
        this.switchButton.setEnabled(false);
        // One-shot listener. It clears itself from the manager first, then re-enables the switch
        // if the fragment still holds it.
        manager.listener = new BarChangeListener()
        {
            @Override
            public final void onChanged()
            {
                manager.listener = null;
                if (switchButton != null)
                {
                    switchButton.setEnabled(true);
                }
            }
        };

        Context context = getContext();
        boolean isManagerEnabled = manager.isNotificationBarEnabled();
        // Work is done only when the toggle differs from the stored state. For example, stored
        // true and toggle true writes, posts and updates nothing.
        if (isManagerEnabled != checked)
        {
            // The preference is written before the event is posted and before update, so listeners
            // and the update both read the new value.
            manager.prefs.edit().putBoolean("notification_bar_enabled", checked).apply();
            EventBus.postToMainThread(new NotificationBarToggledEvent(checked));
            manager.update(context, true, true);
        }
    }

    @Override
    protected final void applyColorFilter(View view, ColorFilter filter)
    {
        MainThread.prepare();
        Bitmap placeholder = BufferUtils.createBitmap(
                new int[]{ResourceUtils.getColor(view.getContext(), R.color.item_placeholder)},
                1, 1, Bitmap.Config.RGB_565);
        ViewBinder target = new PlaceholderViewBinder(placeholder, filter);

        // If the layout has no notifications container, no preview bitmaps are set at all.
        ViewGroup notificationContainer = (ViewGroup) ((ViewGroup) view)
                .findViewById(R.id.notifications_container);
        if (notificationContainer != null)
        {
            for (int i = 0; i < notificationContainer.getChildCount(); i++)
            {
                View abstractView = notificationContainer.getChildAt(i);
                // Only child views that are ViewGroups get the placeholder image. Other children
                // are skipped.
                if (abstractView instanceof ViewGroup)
                {
                    target.setBitmap(abstractView, R.id.notification_image, placeholder);
                    target.setPlaceholder(abstractView);
                }
            }
            // The card handle image is set once on the container, after all the items.
            target.setBitmap(notificationContainer, R.id.card_handle,
                    BufferUtils.decodeResource(view.getContext(), R.string.card_handle_image));
        }
    }
}
