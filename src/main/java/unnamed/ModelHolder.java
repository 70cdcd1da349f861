/*
 * Immutable wrapper carrying one InAppModel reference.
 */
package unnamed;

public class ModelHolder
{
	public final InAppModel model;

	public ModelHolder(InAppModel model) { super(); this.model = model; }
}
