package unnamed;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks texts against Base64 signatures (SHA-256 with RSA) made with the key whose public half
 * loadKey reads: an X.509 key, in DER or Base64 form.
 */
final class KeySignatureVerifier {
    private PublicKey key;

    final boolean loadKey(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        byte[] bytes = out.toByteArray();
        try {
            bytes = Base64.decode(new String(bytes, StandardCharsets.US_ASCII), Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            // not Base64: the DER bytes themselves
        }
        try {
            key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(bytes));
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    final boolean verify(String text, String signature) {
        if (key == null || text == null || signature == null) return false;
        try {
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(key);
            verifier.update(text.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }
}
