/*
 * Watches the suggestion card's visible percentage and, when it reaches 100 while the card is not
 * yet marked shown, records it as shown through the controller.
 */
package unnamed;

final class SuggestionPageListener
    implements PercentageListener
{

    private SuggestionPageListener(SuggestionCardController suggestioncardcontroller)
    {
        owner = suggestioncardcontroller;
    }


    public final void onPercentageChanged(ListItem listitem, int percentage)
    {
        // Only a fully visible card counts; e.g. 99 leaves the flag untouched.
        if(percentage == 100)
        {
            boolean suggestionShown = owner.suggestionShown;
            // The in-memory flag keeps later 100 reports from rewriting the preference until
            // maybeShow resets it.
            if(!suggestionShown)
                owner.setShown(true);
        }
    }

    final SuggestionCardController owner;

    SuggestionPageListener(SuggestionCardController suggestioncardcontroller, byte unused)
    {
        this(suggestioncardcontroller);
    }
}
