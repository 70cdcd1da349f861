/*
 * Event with no data, posted by NewsLanguageCard each time it records an impression.
 */
package unnamed;

public class LanguageCardShownEvent {

    LanguageCardShownEvent() {
    }
}
