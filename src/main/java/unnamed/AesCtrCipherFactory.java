/*
 * Builds an AES cipher in CTR mode with no padding, initialised for encryption with a fixed
 * 16-byte IV, and returns null instead of throwing when any setup step fails.
 */
package unnamed;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class AesCtrCipherFactory {
    @CompileTimeOnly
    static Cipher createCipher(final byte[] key) {
        try {
            // A key that is not 16, 24 or 32 bytes makes init throw, which the catch turns into a
            // null result.
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(new byte[16]);

            Cipher ret = Cipher.getInstance("AES/CTR/NoPadding");
            ret.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            return ret;
        } catch (Throwable e) {
            // If the cipher cannot be set up we return null here.
            return null;
        }
    }
}
