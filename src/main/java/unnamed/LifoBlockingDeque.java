/*
 * add and offer both push to the head, and take and poll also remove from the head. A consumer
 * therefore gets the newest runnable first: last in, first out.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingDeque;

final class LifoBlockingDeque extends LinkedBlockingDeque<Runnable>
{
	@Override
	public final boolean add(Runnable runnable)
	{
		return offerFirst(runnable);
	}

	@Override
	public final boolean offer(Runnable runnable)
	{
		return offerFirst(runnable);
	}
}
