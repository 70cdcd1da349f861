/*
 * Runnable that PasswordAutofill queues with its host. Through runScript, it calls the page's
 * user-interaction callback, if defined, with the Java-to-JS token.
 */
package unnamed;

final class Reloader implements Runnable {
    final PasswordAutofill owner;

    Reloader(PasswordAutofill passwordAutofill) {
        owner = passwordAutofill;
    }

    @Override
    public final void run() {
        owner.runScript(String.format("if (window['%s']) window['%s']('%s');",
                owner.userInteractionCallback, owner.userInteractionCallback, owner.javaToJsToken));
    }
}
