package unnamed;

/**
 * instance receives each CheckFlags value in turn when called from ChainVerifierGroup.
 */
public interface ChainVerifier {
    boolean verify(String subject, String issuer, String publicKeyMod,
                   long timestamp, String domain, String expectedSubject, int instance);
}
