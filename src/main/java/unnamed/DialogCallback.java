/*
 * Receives the two edited fields when an edit dialog saves, or a notice that it was cancelled.
 */
package unnamed;

public interface DialogCallback {
	public void onSave(String title, String content);

	public void onCancel();
}
