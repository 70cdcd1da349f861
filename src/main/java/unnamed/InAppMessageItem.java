/*
 * Wraps one message content entry with an enabled flag that the binder sets.
 */
package unnamed;

public final class InAppMessageItem
{
	public final InAppMessageContent content;
	public boolean enabled;

	public InAppMessageItem(InAppMessageContent content) { super(); this.content = content; }
}
