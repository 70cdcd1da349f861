package unnamed;

import java.util.Random;

/**
 * One instance lasts a whole retry sequence, so attempt keeps counting across retries.
 */
final class TokenRetryRunnable implements Runnable {
    int attempt;
    final PushTokenManager owner;
    final Random random;

    TokenRetryRunnable(PushTokenManager helper) {
        this.owner = helper;
        this.random = new Random();
    }

    @Override
    public final void run() {
        am.a(new TokenRegisterTask(this, (byte) 0), new Void[0]);
    }
}
