/*
 * Mutable holder that wraps one ConfirmPrompt in a public field.
 */
package unnamed;

public class ItemHolder
{
    public ConfirmPrompt item;

    public ItemHolder(ConfirmPrompt prompt)
    {
        item = prompt;
    }
}
