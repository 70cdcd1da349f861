package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes if any verifier accepts the data under any check flag. An empty group always returns
 * false.
 */
public final class ChainVerifierGroup implements ChainVerifier {

    public final List<ChainVerifier> verifiers = new ArrayList<>();

    ChainVerifierGroup() {
    }

    @Override
    public final boolean verify(String subject, String issuer,
                                String publicKeyMod, long timestamp,
                                String domain, String expectedSubject, int instance) {
        MainThread.prepare();
        // The caller's instance argument is not used; each CheckFlags value is passed instead, in
        // array order.
        int[] checkFlags = CheckFlags.values();
        int checkFlagsLength = checkFlags.length;
        for (int i = 0; i < checkFlagsLength; ++i) {
            int flag = checkFlags[i];
            // All verifiers are tried with one flag before moving to the next flag.
            for (ChainVerifier v : verifiers) {
                if (v.verify(subject, issuer, publicKeyMod, timestamp, domain,
                        expectedSubject, flag)) {
                    return true;
                }
            }
        }
        return false;
    }
}
