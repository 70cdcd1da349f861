/*
 * Mutable holder pairing a ConfirmPrompt with a Tab in public fields.
 */
package unnamed;

public class TypedItemHolder
{
    public ConfirmPrompt item;
    public Tab meta;

    public TypedItemHolder(ConfirmPrompt prompt, Tab tab)
    {
        item = prompt;
        meta = tab;
    }
}
