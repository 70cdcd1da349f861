/*
 * Finds the device's preinstall branding record (brand, signature, channel ID, referrer and
 * referrer signature) and serves its fields through static getters. The record is built in the
 * cache's create method. A record already kept in the PREINSTALL_INFO preferences is used if it
 * passes isValid. Otherwise a content provider is queried and, failing that, a JSON file in a
 * library directory is read. A record found that way is saved only after verifySignature accepts
 * it against a key from the app assets; a rejected record makes every getter return null.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class PreinstallInfo {
    private static final LazyValue<Branding> cache = LazyValue.of(new LazyValue<Branding>() {
        @Override
        protected final Branding create() {
            Branding branding;
            Context context = AppContext.getContext();
            SharedPreferences preferences = AppContext.getPreferences(PreferenceCategory.PREINSTALL_INFO);
            if (!preferences.contains("Branding")) {
                branding = null;
            } else {
                branding = new Branding(preferences.getString("Branding", null), preferences.getString("Signature", null), preferences.getString("ChannelID", null), preferences.getString("Referrer", null), preferences.getString("ReferrerSignature", null));
            }
            // A stored record that fails isValid is dropped and read again from the sources below.
            // Stored records skip verifySignature; within this class, preferences are written only
            // after verification succeeds.
            if (!(branding == null || branding.isValid())) {
                branding = null;
            }
            if (branding == null) {
                branding = PreinstallInfo.readFromProvider(context);
                if (branding == null) {
                    branding = PreinstallInfo.readFromFile(context);
                }
                // A referrer without its signature rejects the whole record, because
                // verifySignature would check the referrer against it. A record with no referrer
                // is accepted whether or not it has a referrer signature.
                if (branding == null || !branding.isValid() || (branding.referrer != null && branding.referrerSignature == null)) {
                    return null;
                }
                if (PreinstallInfo.verifySignature(context, branding)) {
                    // Saving all five fields lets later launches take the record from preferences
                    // instead of the provider or file.
                    AppContext.getPreferences(PreferenceCategory.PREINSTALL_INFO).edit().putString("Branding", branding.brand).putString("Signature", branding.signature).putString("ChannelID", branding.channelId).putString("Referrer", branding.referrer).putString("ReferrerSignature", branding.referrerSignature).apply();
                } else {
                    branding = null;
                }
            }
            return branding;
        }
    });

    public static String getBranding() {
        return cache.get() != null ? cache.get().brand : null;
    }

    public static String getChannelId() {
        return cache.get() != null ? cache.get().channelId : null;
    }

    public static String getReferrer() {
        // The referrer is URL-decoded as UTF-8, so utm_source%3Dx becomes utm_source=x. Malformed
        // input such as a lone % makes URLDecoder throw, which yields null.
        String referrer = cache.get() != null ? cache.get().referrer : null;
        if (referrer != null) {
            try {
                referrer = URLDecoder.decode(referrer, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                referrer = null;
            }
        }
        return referrer;
    }

    /**
     * Returns true only if the key loads and the brand signature verifies, plus the referrer
     * signature when a referrer is present. Failing to open the key asset gives false, and the
     * stream is closed on every path.
     */
    static boolean verifySignature(Context context, Branding branding) {
        InputStream inputStream = null;
        boolean verified;
        try {
            inputStream = context.getAssets().open("pub_key");
            KeySignatureVerifier signatureVerifier = new KeySignatureVerifier();
            verified = signatureVerifier.loadKey(inputStream);
            if (verified) {
                verified = signatureVerifier.verify(branding.brand, branding.signature);
            }
            if (verified && branding.referrer != null) {
                verified = signatureVerifier.verify(branding.referrer, branding.referrerSignature);
            }
        } catch (IOException e) {
            return false;
        } finally {
            AppUtils.closeQuietly((Closeable) inputStream);
        }
        return verified;
    }

    static Branding readFromProvider(Context context) {
        // Only the first row of the query result is read.
        Uri uri = Uri.parse("content://com.opera.branding.BrandingProvider/branding/1");
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor == null) {
                AppUtils.closeCursor(cursor);
                return null;
            } else if (cursor.moveToFirst()) {
                // The Branding and Signature columns are required: getColumnIndexOrThrow throws
                // when either is missing, and the catch below turns that into null. The other
                // three columns are optional and give null when absent.
                String brand = cursor.getString(cursor.getColumnIndexOrThrow("Branding"));
                String signature = cursor.getString(cursor.getColumnIndexOrThrow("Signature"));
                int channelIdIndex = cursor.getColumnIndex("ChannelID");
                int referrerIndex = cursor.getColumnIndex("Referrer");
                int referrerSignatureIndex = cursor.getColumnIndex("ReferrerSignature");
                String channelId = channelIdIndex >= 0 ? cursor.getString(channelIdIndex) : null;
                String referrer = referrerIndex >= 0 ? cursor.getString(referrerIndex) : null;
                String referrerSignature = referrerSignatureIndex >= 0 ? cursor.getString(referrerSignatureIndex) : null;
                Branding branding = new Branding(brand, signature, channelId, referrer, referrerSignature);
                AppUtils.closeCursor(cursor);
                return branding;
            } else {
                AppUtils.closeCursor(cursor);
                return null;
            }
        } catch (Exception e) {
            AppUtils.closeCursor(cursor);
            return null;
        } catch (Throwable throwable) {
            AppUtils.closeCursor(cursor);
            throw throwable;
        }
    }

    static Branding readFromFile(Context context) {
        File file;
        // Candidate locations are tried in order: the system library directory, the app's data lib
        // directory, then the native library directory. The first existing file is used.
        File candidate = new File("/system/lib", "libpreinstallinfo.so");
        if (candidate.exists()) {
            file = candidate;
        } else {
            candidate = new File(context.getApplicationInfo().dataDir + "/lib", "libpreinstallinfo.so");
            if (candidate.exists()) {
                file = candidate;
            } else {
                candidate = new File(DeviceEnv.getNativeLibraryDir(context), "libpreinstallinfo.so");
                if (candidate.exists()) {
                    file = candidate;
                } else {
                    file = null;
                }
            }
        }
        if (file == null || !file.exists()) {
            return null;
        }
        try {
            // The whole file is parsed as one JSON value in the platform default charset; an empty
            // or malformed file throws JSONException and gives null. Brand and channel ID pass
            // through sanitize, but the signatures and referrer do not.
            JSONObject jsonObject = (JSONObject) new JSONTokener(FileUtils.readText(file, Charset.defaultCharset())).nextValue();
            if (jsonObject != null) {
                // Branding, Signature and ChannelID are required: getString throws JSONException
                // on a missing key, which returns null. The referrer fields use optString and are
                // null when absent.
                return new Branding(AppUtils.sanitize(jsonObject.getString("Branding")), jsonObject.getString("Signature"), AppUtils.sanitize(jsonObject.getString("ChannelID")), jsonObject.optString("Referrer", null), jsonObject.optString("ReferrerSignature", null));
            }
        } catch (JSONException e) {
            return null;
        }
        return null;
    }
}
