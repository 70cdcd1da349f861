/*
 * Event posted by LanguageCardListener carrying the option the user picked, including DISMISS.
 */
package unnamed;

public class LanguageChoiceEvent {
    public final NewsLanguage choice;

    public LanguageChoiceEvent(NewsLanguage choice) {
        this.choice = choice;
    }
}
