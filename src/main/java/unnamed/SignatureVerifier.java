/*
 * Decides whether a calling package is allowed by checking its single signing certificate against
 * an allow-list read from an XML resource. The constructor parses the resource once into a map
 * from whitespace-stripped Base64 certificate text to the entries declared for it.
 * isSignatureAllowed encodes the caller's certificate, looks it up, and requires one matching
 * entry to name the caller's package.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.util.Base64;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

public final class SignatureVerifier {
    // Known entries keyed by their Base64 encoded certificate
    private final Map<String, ArrayList<SignatureEntry>> signatures;

    public SignatureVerifier(Context context) {
        // The parser is closed in the finally block even if parsing throws.
        XmlResourceParser parser = context.getResources().getXml(2131230720);
        try {
            this.signatures = parseSignatures(parser);
        } finally {
            parser.close();
        }
    }

    private static Map<String, ArrayList<SignatureEntry>> parseSignatures(XmlResourceParser xmlResourceParser) {
        Map<String, ArrayList<SignatureEntry>> hashMap = new HashMap<>();
        try {
            // On a parse or I/O error the loop stops, and the entries gathered so far are kept.
            for (int next = xmlResourceParser.next(); next != 1; next = xmlResourceParser.next()) {
                if (next == 2 && xmlResourceParser.getName().equals("signing_certificate")) {
                    String name = xmlResourceParser.getAttributeValue(null, "name");
                    String packageName = xmlResourceParser.getAttributeValue(null, "package");
                    boolean release = xmlResourceParser.getAttributeBooleanValue(null, "release", false);
                    // Certificate text split over several lines in the XML becomes one continuous
                    // string, so it can match the caller's encoded certificate.
                    String text = xmlResourceParser.nextText().replaceAll("\\s|\\n", "");
                    SignatureEntry signatureEntry = new SignatureEntry(name, packageName, release, text);
                    // Several entries can share one certificate, such as two packages signed with
                    // the same key, so each key holds a list.
                    ArrayList<SignatureEntry> arrayList = hashMap.get(text);
                    if (arrayList == null) {
                        arrayList = new ArrayList<>();
                        hashMap.put(text, arrayList);
                    }
                    arrayList.add(signatureEntry);
                }
            }
        } catch (XmlPullParserException | IOException e) {
        }
        return hashMap;
    }

    @SuppressLint({"PackageManagerGetSignatures"})
    public final boolean isSignatureAllowed(Context context, String packageName, int uid) {
        // The system and this app itself are always allowed
        if (1000 == uid || android.os.Process.myUid() == uid) {
            return true;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 64);
            // A package with zero signers or with several signers is refused outright.
            if (packageInfo.signatures.length != 1) {
                return false;
            }
            String certificate = Base64.encodeToString(packageInfo.signatures[0].toByteArray(), 2);
            // No entry for this certificate means the caller is refused.
            ArrayList<SignatureEntry> arrayList = this.signatures.get(certificate);
            if (arrayList == null) {
                this.signatures.isEmpty();
                return false;
            }
            StringBuffer stringBuffer = new StringBuffer();
            Iterator<SignatureEntry> iterator = arrayList.iterator();
            // A matching certificate alone is not enough. If a different package is signed with a
            // listed key, it is refused unless an entry names that package.
            while (iterator.hasNext()) {
                SignatureEntry signatureEntry = iterator.next();
                if (packageName.equals(signatureEntry.packageName)) {
                    return true;
                }
                stringBuffer.append(signatureEntry.packageName).append(' ');
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
