package unnamed;

import com.opera.android.OperaMenu;

/** Keeps the main menu in step with the settings it shows: night mode, the compression mode (ad blocking, data savings) and the sync sign-in (account entry). */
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

    /** The account entry shows only while sync is on: a sign-in or sign-out shows or hides it. */
    @EventSubscriber
    public final void onEvent(LoginEvent event) {
        OperaMenu.refreshFirstItem(menu);
    }
}
