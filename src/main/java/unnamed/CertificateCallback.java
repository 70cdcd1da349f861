package unnamed;

/**
 * Gets the answer of the certificate dialog: whether it was accepted and the chosen indices.
 */
interface CertificateCallback {
    void onResult(boolean accepted, int[] resultCodes);
}
