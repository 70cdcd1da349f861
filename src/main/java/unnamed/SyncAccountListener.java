/*
 * Callbacks from the accounts dialog: a chosen row, or a cancel.
 */
package unnamed;

public interface SyncAccountListener {

    public void onItemSelected(ProviderInfo item, boolean createAccount);

    public void onDismiss();

}
