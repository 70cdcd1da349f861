/*
 * Main-thread task that applies the compression mode chosen by InAppMessageFilter.onMessage to the
 * settings manager.
 */
package unnamed;

final class InAppMessageFilter$2 implements Runnable
{
	final InAppMessageFilter filter;
	final CompressionMode mode;

	InAppMessageFilter$2(InAppMessageFilter filter, CompressionMode mode) { super(); this.filter = filter; this.mode = mode; }

	@Override
	public final void run() { AppSettingsHolder.getSettingsManager().setCompressionMode(mode); }
}
