/*
 * Resolves one branding record for the app and exposes its fields through static getters; each
 * getter calls branding.get() and gives null or false when no record was accepted. create() first
 * tries the copy cached in the PREINSTALL_INFO preferences. If that copy is missing or fails
 * isValid, it reads a content provider and then a JSON file, and caches the result only after
 * verifySignature accepts it. A cached copy that passes isValid is returned without another
 * signature check.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class BrandingInfo {

    private static final LazyValue<BrandingData> branding = LazyValue.create(new LazyValue<BrandingData>() {
        @Override
        protected final BrandingData create() {
            Context context = AppServices.getAppContext();

            BrandingData info = null;

            SharedPreferences sharedPreferences = AppServices.getSharedPreferences(PrefsKey.PREINSTALL_INFO);
            // The "Branding" key alone decides whether a cached record exists; other missing keys
            // read as null or false.
            if (sharedPreferences.contains("Branding")) {
                String brandingString = sharedPreferences.getString("Branding", null);
                String signatureString = sharedPreferences.getString("Signature", null);
                String channelId = sharedPreferences.getString("ChannelID", null);
                String referral = sharedPreferences.getString("Referrer", null);
                String referrerSignature = sharedPreferences.getString("ReferrerSignature", null);
                boolean silentUpdateEnabled = sharedPreferences.getBoolean("SilentUpdateEnabled", false);
                info = new BrandingData(brandingString, signatureString, channelId,
                        referral, referrerSignature, silentUpdateEnabled);
            }

            if (info == null || !info.isValid()) {
                info = readFromProvider(context);

                // The file is read only when the provider returns null, not when it returns an
                // invalid record.
                if (info == null) {
                    info = readFromSystemFile(context);
                }

                // A referrer without a signature is refused here, since verifySignature checks the
                // referrer whenever it is present.
                if (info == null || !info.isValid()
                        || (info.referrer != null && info.referrerSignature == null)) {
                    return null;
                }

                // Only a verified record is written back; apply() saves in the background while
                // the record is returned at once.
                if (verifySignature(context, info)) {
                    AppServices.getSharedPreferences(PrefsKey.PREINSTALL_INFO)
                            .edit()
                            .putString("Branding", info.branding)
                            .putString("Signature", info.signature)
                            .putString("ChannelID", info.channelId)
                            .putString("Referrer", info.referrer)
                            .putString("ReferrerSignature", info.referrerSignature)
                            .putBoolean("SilentUpdateEnabled", info.silentUpdateEnabled)
                            .apply();
                } else {
                    info = null;
                }
            }

            return info;
        }
    });

    public static String getBranding() {
        return branding.get() != null ? branding.get().branding : null;
    }

    public static boolean isSilentUpdateEnabled() {
        return branding.get() != null && branding.get().silentUpdateEnabled;
    }

    public static String getReferrer() {
        String referrer = null;
        if (branding.get() != null && branding.get().referrer != null) {
            try {
                // URL-decodes as UTF-8, so "a%3Db+c" becomes "a=b c"; a malformed escape such as
                // "%G1" throws IllegalArgumentException and the result stays null.
                referrer = URLDecoder.decode(branding.get().referrer, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException ignored) {
            }
        }
        return referrer;
    }

    public static String getChannelId() {
        return branding.get() != null ? branding.get().channelId : null;
    }

    static BrandingData readFromProvider(Context context) {
        // Reads only the first row of a fixed provider URI; a null or empty cursor gives null.
        Uri providerUri = Uri.parse("content://com.opera.branding.BrandingProvider/branding/1");
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(providerUri, null, null, null, null);
            if (cursor == null) {
                return null;
            }
            if (!cursor.moveToFirst()) {
                return null;
            }
            // Branding and Signature are required: getColumnIndexOrThrow throws and the catch
            // returns null. The other four columns are optional, and SilentUpdateEnabled is on for
            // any positive integer.
            String brandingString = cursor.getString(cursor.getColumnIndexOrThrow("Branding"));
            String signatureString = cursor.getString(cursor.getColumnIndexOrThrow("Signature"));
            int channelIdIdx = cursor.getColumnIndex("ChannelID");
            int referrerIdx = cursor.getColumnIndex("Referrer");
            int referrerSignatureIdx = cursor.getColumnIndex("ReferrerSignature");
            int silentUpdataIdx = cursor.getColumnIndex("SilentUpdateEnabled");
            String channelId = channelIdIdx >= 0 ? cursor.getString(channelIdIdx) : null;
            String referrer = referrerIdx >= 0 ? cursor.getString(referrerIdx) : null;
            String referrerSignature = referrerSignatureIdx >= 0 ? cursor.getString(referrerSignatureIdx) : null;
            boolean silentUpdateEnabled = silentUpdataIdx >= 0 && cursor.getInt(silentUpdataIdx) > 0;
            return new BrandingData(brandingString, signatureString, channelId,
                    referrer, referrerSignature, silentUpdateEnabled);
        } catch (Exception ignored) {
            return null;
        } finally {
            IoUtils.closeCursor(cursor);
        }
    }

    static BrandingData readFromSystemFile(Context context) {
        // Tries three locations in order (the system library directory, the lib folder in the
        // app's data directory, then DeviceEnv's native library directory) and uses the first file
        // that exists.
        File file = new File("/system/lib", "libpreinstallinfo.so");
        if (!file.exists()) {
            file = new File(context.getApplicationInfo().dataDir + "/lib", "libpreinstallinfo.so");
            if (!file.exists()) {
                file = new File(DeviceEnv.getNativeLibraryDir(context), "libpreinstallinfo.so");
                if (!file.exists()) {
                    file = null;
                }
            }
        }
        if (file != null && file.exists()) {
            try {
                // The file is parsed as JSON text in the platform default charset, and its
                // top-level value is cast to a JSONObject.
                JSONObject jsonObj = (JSONObject) new JSONTokener(FileUtils2.readFileToString(file, Charset.defaultCharset())).nextValue();
                if (jsonObj != null) {
                    // getString throws JSONException when Branding, Signature or ChannelID is
                    // missing, which makes the read return null; only Branding and ChannelID pass
                    // through IoUtils.sanitize.
                    String brandingString = IoUtils.sanitize(jsonObj.getString("Branding"));
                    String signatureString = jsonObj.getString("Signature");
                    String channelId = IoUtils.sanitize(jsonObj.getString("ChannelID"));
                    // optString gives the null fallback when the key is missing, so the referrer
                    // counts as absent.
                    String referrer = jsonObj.optString("Referrer", null);
                    // Without a fallback, optString gives an empty string, not null, for a missing
                    // ReferrerSignature.
                    String referrerSignature = jsonObj.optString("ReferrerSignature");
                    boolean silentUpdateEnabled = jsonObj.optInt("SilentUpdateEnabled", 0) > 0;
                    return new BrandingData(brandingString, signatureString, channelId,
                            referrer, referrerSignature, silentUpdateEnabled);
                }
            } catch (JSONException ignored) {
            }
        }
        return null;
    }

    /**
     * True only when the "pub_key" asset loads as a public key, the branding verifies against its
     * signature and, if a referrer is present, the referrer verifies against its own signature; an
     * IOException counts as failure.
     */
    static boolean verifySignature(Context context, BrandingData info) {
        boolean result = false;

        InputStream stream = null;
        try {
            stream = context.getAssets().open("pub_key");
            RsaSignatureVerifier signatureVerifier = new RsaSignatureVerifier();
            result = signatureVerifier.loadPublicKey(stream);
            if (result) {
                result = signatureVerifier.verify(info.branding, info.signature);
            }
            if (result && info.referrer != null) {
                result = signatureVerifier.verify(info.referrer, info.referrerSignature);
            }
        } catch (IOException ignored) {
            result = false;
        } finally {
            IoUtils.closeQuietly(stream);
        }

        return result;
    }
}
