package unnamed;

import com.opera.android.OperaMenu;

/** Keeps the main menu in step with the settings it shows: night mode, and the compression mode (ad blocking, data savings). */
public final class MenuEventHandler {
    final OperaMenu menu;

    private MenuEventHandler(OperaMenu menu) {
        this.menu = menu;
    }

    public MenuEventHandler(OperaMenu menu, byte ignored) {
        this(menu);
    }

    @EventSubscriber
    public final void onEvent(SettingChangedEvent event) {
        if ("night_mode".equals(event.key)) {
            OperaMenu.onNightModeChanged(menu);
        } else if ("compression_mode".equals(event.key)) {
            OperaMenu.refreshAdblockButton(menu);
            OperaMenu.refreshDataSavings(menu);
        }
    }
}
