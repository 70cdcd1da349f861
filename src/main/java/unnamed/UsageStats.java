package unnamed;

/** Usage counts of the main menu: menuCounter counts the settings screen opened from it. */
public final class UsageStats {
    public final PrefCounter menuCounter = new PrefCounter("menu_settings_opened");
}
