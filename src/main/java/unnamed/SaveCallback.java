/*
 * Dialog listener that calls save(false) only when the user accepts; any other choice does
 * nothing.
 */
package unnamed;

final class SaveCallback implements DialogResultListener {
    final CredentialSaveTask owner;

    SaveCallback(CredentialSaveTask credentialSaveTask) {
        owner = credentialSaveTask;
    }

    @Override
    final public void onChoice(int i) {
        if (i == DialogResult.ACCEPTED) {
            owner.save(false);
        }
    }
}
