/*
 * A tab event that also carries a TabChangeListener document.
 */
package unnamed;

public class TabDocumentHolder extends TabWrapper {

	public final TabChangeListener document;

	public TabDocumentHolder ( final Tab tab, final TabChangeListener document ) {
		super ( tab );
		this.document = document;
	}
}
