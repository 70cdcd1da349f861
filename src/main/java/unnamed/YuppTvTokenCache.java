/*
 * Keeps one partner token in SharedPreferences and serves it to callbacks. The token, partner id
 * and user id are stored encrypted and Base64-encoded. fetchToken answers at once from an
 * unexpired stored token. Otherwise it queues the callback, sets fetching and posts a device id to
 * the endpoint, and calls made during that request only join the queue. YuppTvAuthCallback
 * completes the request by calling saveToken and then draining pendingCallbacks and clearing
 * fetching.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.opera.android.hub.internal.yupp_tv.YuppTVAuthResponse;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

final class YuppTvTokenCache {
    private final RequestLoader client;
    private final String endpoint;
    final SharedPreferences prefs;
    /**
     * True from the start of a network request until YuppTvAuthCallback finishes it; while true,
     * fetchToken only queues.
     */
    boolean fetching;
    /**
     * Callbacks waiting on the running request, including the one that started it. Being a
     * HashSet, a callback added twice is called once.
     */
    final Set<RequestLoadCallback<YuppTVAuthResponse>> pendingCallbacks = new HashSet<>();

    YuppTvTokenCache(RequestLoader client, SharedPreferences prefs, String endpoint) {
        this.client = client;
        this.prefs = prefs;
        this.endpoint = endpoint;
    }

    final void fetchToken(RequestLoadCallback<YuppTVAuthResponse> callback) {
        if (fetching) {
            pendingCallbacks.add(callback);
        } else {
            YuppTVAuthResponse response = null;
            try {
                String token = prefs.getString("yupptv_token", null);
                String partnerId = prefs.getString("yupptv_partner", null);
                String userId = prefs.getString("yupptv_userid", null);
                // All three values must be stored; if any is missing, the code goes straight to a
                // network fetch.
                if (token != null && partnerId != null && userId != null) {
                    token = decrypt(token);
                    partnerId = decrypt(partnerId);
                    userId = decrypt(userId);
                    long expiry = prefs.getLong("yupptv_token_expires", -1);
                    // Expiry is in seconds. For example, expiry 1000 is served while now/1000 is
                    // at most 1000, and the default -1 always counts as expired.
                    if (!(System.currentTimeMillis() / 1000 > expiry)) {
                        response = new YuppTVAuthResponse();
                        response.token = token;
                        response.expiry = Long.toString(expiry);
                        response.partnerId = partnerId;
                        response.userId = userId;
                    }
                }
            } catch (IOException e) {
                e.getMessage();
                callback.onError(403);
                return;
            }
            if (response != null) {
                callback.onResult(new AuthResponseResult(response));
            } else {
                // The caller joins the queue before the request starts, so YuppTvAuthCallback
                // reaches it along with any later waiters.
                pendingCallbacks.add(callback);
                fetching = true;

                HashMap<String, String> auth = new HashMap<>();
                // Every token request carries the same fixed Basic credential.
                auth.put("authorization", String.format("Basic %s", "T3BlcmFNaW5pOjk2ZGZkZTJhODgzNDQ0MWY0YWM2MWUyMzk3YTcyNGRl"));
                String androidId = prefs.getString("yupptv_android_id", null);
                // A random UUID is created once and reused, so repeated requests send the same
                // unique_id until YuppTvFragment removes it.
                if (TextUtils.isEmpty(androidId)) {
                    androidId = UUID.randomUUID().toString();
                    prefs.edit().putString("yupptv_android_id", androidId).apply();
                }
                // The body is a JSON object holding the id as unique_id, and
                // YuppTVAuthResponse.class is passed as the expected reply type.
                client.load(endpoint, new YuppTvAuthCallback(this), auth, YuppTVAuthResponse.class,
                        "application/json", String.format("{\"unique_id\":\"%s\"}", androidId));
            }
        }
    }

    final boolean saveToken(YuppTVAuthResponse response) {
        // Expiry arrives as a numeric string and is rounded to whole seconds, so "12.6" becomes
        // 13; a non-numeric string throws NumberFormatException to the caller.
        long expiry = Math.round(Double.valueOf(response.expiry));
        try {
            // All four values are written in one apply. If any encryption throws, the editor is
            // never applied and the earlier stored values remain.
            prefs.edit().putString("yupptv_token", encrypt(response.token)).putLong("yupptv_token_expires", expiry)
                    .putString("yupptv_partner", encrypt(response.partnerId)).putString("yupptv_userid", encrypt(response.userId))
                    .apply();
            return true;
        } catch (IOException ignored) {
            return false;
        }
    }

    @SuppressLint("GetInstance")
    private static Cipher createCipher(int mode) {
        try {
            byte[] key = "T3BlcmFNaW5pOjk2ZGZkZTJhODgzNDQ0MWY0YWM2MWUyMzk3YTcyNGRl".getBytes("UTF-8");
            // The key bytes are cut to the largest power of two not above their length: 40 bytes
            // give 32, and 20 give 16.
            int truncate = (int) Math.pow(2, Math.floor(Math.log(key.length) / Math.log(2)));
            SecretKeySpec spec = new SecretKeySpec(Arrays.copyOf(key, truncate), "AES");
            // Encrypt and decrypt each build a new cipher from the same key, so anything encrypt
            // writes can be read back by decrypt.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7PADDING");
            cipher.init(mode, spec);
            return cipher;
        } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidKeyException | UnsupportedEncodingException ignored) {
            // Any setup failure yields null, which encrypt and decrypt turn into IOException.
            return null;
        }
    }

    private static String encrypt(String message) throws IOException {
        try {
            Cipher cipher = createCipher(Cipher.ENCRYPT_MODE);
            if (cipher == null) throw new IOException();
            byte[] encrypted = cipher.doFinal(message.getBytes());
            // Flag 0 is Base64.DEFAULT, matching the decode in decrypt.
            return Base64.encodeToString(encrypted, 0);
        } catch (BadPaddingException | IllegalBlockSizeException ignored) {
            throw new IOException();
        }
    }

    private static String decrypt(String encrypted) throws IOException {
        try {
            byte[] decoded = Base64.decode(encrypted, 0);
            Cipher cipher = createCipher(Cipher.DECRYPT_MODE);
            if (cipher == null) throw new IOException();
            byte[] decrypted = cipher.doFinal(decoded);
            return new String(decrypted);
        } catch (BadPaddingException | IllegalBlockSizeException ignored) {
            // Padding or block errors, as from a value not written by encrypt, become IOException,
            // which fetchToken reports as error 403.
            throw new IOException();
        }
    }
}
