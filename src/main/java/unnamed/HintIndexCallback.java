/*
 * Immutable holder that InAppMessageFilter posts to the main thread when a message carries a
 * hint_index extra; it bundles the filter, the parsed index and the message.
 */
package unnamed;

public class HintIndexCallback
{
	final InAppMessageFilter filter;
	public final int hintIndex;
	public final Presenter message;

	HintIndexCallback(InAppMessageFilter filter, int hintIndex, Presenter message, byte ignored)
	{
		this(filter, hintIndex, message);
	}

	private HintIndexCallback(InAppMessageFilter filter, int hintIndex, Presenter message)
	{
		super();
		this.filter = filter;
		this.hintIndex = hintIndex;
		this.message = message;
	}
}
