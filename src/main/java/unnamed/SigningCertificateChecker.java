/*
 * Checks a calling package's uid, single signing certificate and package name against entries read
 * from an XML resource at construction. The constructor groups signing_certificate elements into
 * lists keyed by their whitespace-stripped text. isTrustedPackage compares the Base64 form of the
 * caller's certificate with those keys, then requires one of the matching entries to name the same
 * package.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.os.Process;
import android.util.Base64;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class SigningCertificateChecker {

    private final Map<String, ArrayList<SigningCertificateEntry>> signingCertsByHash;

    public SigningCertificateChecker(final Context context) {
        final XmlResourceParser signingCertsXml =
                context.getResources().getXml(2131165184);
        try {
            // The parser is closed in finally, even when parsing throws.
            signingCertsByHash = parseCertificates(signingCertsXml);
        } finally {
            signingCertsXml.close();
        }
    }

    private static Map<String, ArrayList<SigningCertificateEntry>> parseCertificates(final XmlResourceParser res) {
        final Map<String, ArrayList<SigningCertificateEntry>> map = new HashMap<>();
        try {
            for (int eventType = res.next();
                 eventType != XmlPullParser.END_DOCUMENT;
                 eventType = res.next()) {
                // Only start tags are examined, and only signing_certificate elements produce
                // entries.
                if (eventType != XmlPullParser.START_TAG) continue;
                if (res.getName().equals("signing_certificate")) {
                    String name = res.getAttributeValue(null, "name");
                    String pkg = res.getAttributeValue(null, "package");
                    boolean release = res.getAttributeBooleanValue(null, "release", false);
                    // nextText reads the element's text and moves the parser to its end tag.
                    String hash = res.nextText();
                    // Removing all whitespace lets the certificate text span several lines in the
                    // XML and still equal the single-line NO_WRAP Base64 built in
                    // isTrustedPackage.
                    hash = hash.replaceAll("\\s|\\n", "");
                    SigningCertificateEntry info = new SigningCertificateEntry(name, pkg, release, hash);
                    // Several entries may share one certificate, for example the same key for
                    // different packages, so each key holds a list.
                    ArrayList<SigningCertificateEntry> infosForHash = map.get(hash);
                    if (infosForHash == null) {
                        infosForHash = new ArrayList<>();
                        map.put(hash, infosForHash);
                    }
                    infosForHash.add(info);
                }
            }
        } catch (XmlPullParserException xppe) {
        } catch (IOException ioe) {
        }
        // Also reached after a parse or read error, which ends parsing early and keeps the entries
        // collected so far.
        return map;
    }

    @SuppressLint("PackageManagerGetSignatures")
    public final boolean isTrustedPackage(
            final Context context,
            final String callingPackage,
            final int uid) {
        PackageInfo packageInfo;
        // The system uid and this app's own uid return true without any package lookup.
        if ((Process.SYSTEM_UID == uid) || (Process.myUid() == uid)) {
            return true;
        }

        final PackageManager pm = context.getPackageManager();
        try {
            final int signatureFlags = PackageManager.GET_SIGNATURES;
            packageInfo = pm.getPackageInfo(callingPackage, signatureFlags);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

        // Only packages with exactly one signature can match; none or several return false.
        if (packageInfo.signatures.length != 1) {
            return false;
        }

        final String signature = Base64.encodeToString(
                packageInfo.signatures[0].toByteArray(),
                Base64.NO_WRAP);
        final List<SigningCertificateEntry> signingCertInfos = signingCertsByHash.get(signature);
        if (signingCertInfos != null) {
            final StringBuffer expectedPackages = new StringBuffer();
            for (SigningCertificateEntry signingCertInfo : signingCertInfos) {
                // The caller's name must equal the package of one entry for this certificate; the
                // release flag plays no part here.
                if (callingPackage.equals(signingCertInfo.packageName)) {
                    return true;
                }
                expectedPackages.append(signingCertInfo.packageName).append(' ');
            }
            return false;
        } else if (signingCertsByHash.isEmpty()) {
            return false;
        }
        return false;
    }
}
