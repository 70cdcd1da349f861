/*
 * A mutable int exposed through Transform.getValue. It starts at -10 and is rewritten by
 * FadeImageElement on attach and detach.
 */
package unnamed;

final class IntValueHolder implements Transform
{
	int value = -10;

	@Override
	public final int getValue()
	{
		return value;
	}
}
