package unnamed;

/**
 * The trigger a navigation entry reports (NavigationTrigger.code).
 */
public enum TriggerCode {
    EMPTY, SPEEDDIAL, GOOGLE_SPEEDDIAL, URL, EXTERNAL, CLICK, RELOAD
}
