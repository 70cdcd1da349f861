/*
 * Checks SHA1withRSA signatures of strings against a public key read as two decimal lines.
 * loadPublicKey must succeed first, since it initializes the one Signature object that every
 * verify call reuses. verify takes the signature as hex and returns false on bad input rather than
 * throwing.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;

public final class RsaSignatureVerifier {
    private final Signature signature;

    public RsaSignatureVerifier() {
        Signature sig;
        try {
            sig = Signature.getInstance("SHA1withRSA");
        } catch (NoSuchAlgorithmException e) {
            sig = null;
        }
        this.signature = sig;
    }

    public final boolean loadPublicKey(InputStream is) {
        try {
            Signature sig = this.signature;

            BufferedReader pkReader = new BufferedReader(new InputStreamReader(is));

            // Expects the exponent on the first line and the modulus on the second, both in
            // decimal.
            BigInteger exponent = new BigInteger(pkReader.readLine());
            BigInteger modulus  = new BigInteger(pkReader.readLine());

            // RSAPublicKeySpec takes the modulus first, which is the reverse of the order in the
            // input.
            RSAPublicKeySpec pkSpec = new RSAPublicKeySpec(modulus, exponent);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");

            RSAPublicKey pk = (RSAPublicKey) keyFactory.generatePublic(pkSpec);

            // Arms the shared Signature for verification; verify depends on this having run.
            sig.initVerify(pk);

            return true;
        } catch (IOException|GeneralSecurityException e) {
            return false;
        }
    }

    public final boolean verify(String content, String signatureHex) {
        boolean verified = false;
        if ((content != null) && (signatureHex != null)) {
            try {
                byte[] sigBytes = null;
                // Only 512 hex digits, which is 256 bytes or a 2048-bit signature, are decoded;
                // any other length returns false.
                if (signatureHex.length() == 512) {
                    char[] hexChars = signatureHex.toCharArray();
                    sigBytes = new byte[hexChars.length / 2];
                    for (int i = 0; i < sigBytes.length; i++) {
                        // Each byte takes two digits with the high nibble first: "a3" gives d1 10
                        // and d2 3, which makes 0xA3.
                        int d1 = Character.digit(hexChars[i << 1], 16);
                        int d2 = Character.digit(hexChars[(i << 1) + 1], 16);
                        if ((d1 == -1) || (d2 == -1)) {
                            sigBytes = null;
                            break;
                        }
                        sigBytes[i] = (byte) ((d1 << 4) | d2);
                    }
                }
                // The content is hashed as bytes in the platform default charset.
                if (sigBytes != null) {
                    // Hashed only here, so a rejected signature leaves no bytes for the next call.
                    this.signature.update(content.getBytes());
                    // Signature.verify resets the object, so the next call starts a fresh hash.
                    verified = this.signature.verify(sigBytes);
                }
            } catch (GeneralSecurityException e) {
            }
        }
        // False for null input, a wrong length, non-hex digits, a mismatch or a security
        // exception.
        return verified;
    }
}
