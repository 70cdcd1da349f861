/*
 * Runs on the main thread to store the credentials that page script reports for the owner's
 * current origin, and may ask the user first. run starts with a prompting pass; when the store
 * reports that a prompt is needed, a ChoiceDialog is shown, and a positive choice repeats the save
 * without prompting.
 */
package unnamed;

final class CredentialSaveTask implements Runnable {
    private final String username;
    private final String extra;
    private final String password;
    /**
     * Copied from the owner when the task is created, so a later page change does not redirect
     * this save.
     */
    private final String pageUrl;
    final PasswordSaver owner;

    CredentialSaveTask(PasswordSaver owner, String username, String password, String extra) {
        this.owner = owner;
        this.pageUrl = owner.pageUrl;
        this.username = username;
        this.password = password;
        this.extra = extra;
    }

    final void save(boolean showDialog) {
        boolean replacement = false;
        int result = CacheIndex
                .saveCredential(pageUrl, username, password, extra, null, false, showDialog);

        // A REPLACE result opens the dialog in replacement mode; any other result except NO_PROMPT
        // opens it with replacement false.
        if (showDialog && result != SaveResult.NO_PROMPT) {
            if (result == SaveResult.REPLACE) {
                replacement = true;
            }

            owner.host.showDialog(new ChoiceDialog(replacement,
                    new DialogResultListener(){
                        @Override
                        public final void onChoice(int choice) {
                            if (choice == DialogChoice.POSITIVE)
                            {
                                save(false);
                            }

                        }}));

        }

    }

    @Override
    public final void run() {
        save(true);
    }
}
