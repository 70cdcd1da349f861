/*
 * Receives messages that passed InAppMessageFilter's checks, for display.
 */
package unnamed;

interface InAppMessageListener
{
	void show(InAppMessage message);
}
